/*
 * Builds one MIDI player per index when constructed, each set to loop without end; play starts one
 * player by its index, and stop stops every player.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's music: one looping MMAPI Player per MIDI resource /music_N.mid.
 */
public final class SoundPlayer {
    Player[] players;

    SoundPlayer(int count) {
        players = new Player[count];
        for (int i = 0; i < count; i++) {
            try {
                // Index 2 loads /music_2.mid. If a load fails, that slot stays null, and later
                // play or stop calls on it end in the catch.
                players[i] = Manager.createPlayer(getClass().getResourceAsStream(
                        new StringBuffer().append("/music_").append(i).append(".mid").toString()), "audio/midi");
                players[i].setLoopCount(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void play(int index) {
        try {
            players[index].start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void stop() {
        for (int i = 0; i < players.length; i++) {
            try {
                players[i].stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
