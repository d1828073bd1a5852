/*
 * Stand-in for the game's server (games.example), which can't be had here: one HTTP server on
 * 127.0.0.1 that answers bc_server.jsp, bc_updates.jsp and bc_more.jsp as OnlineService reads
 * them. The game's URLs stay as they are; the http.proxyHost/http.proxyPort properties lead every
 * request here. Accounts, submitted ids and scores live in memory. main is the start command: the
 * server on the port of the property server.port (0 = a free one), then the MicroEmulator window.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class GameServer implements HttpHandler {
    static class Account {
        String password;
        Set submitted = new HashSet();
        Map points = new HashMap();
    }

    Map accounts = new HashMap();
    Map puzzles = new HashMap();
    Random random = new Random();
    int nextId = 1000;
    HttpServer server;

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("server.port", 0).intValue());
        org.microemu.app.Main.main(new String[] {"--rms", "file", "--impl", "SmsStub", "--appclassloader", "system",
                "Sudoku"});
    }

    /** Starts the server and points the JVM's HTTP proxy at it. */
    static GameServer start(int port) throws IOException {
        final GameServer game = new GameServer();
        game.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        game.server.createContext("/", game);
        game.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(game.server.getAddress().getPort()));
        return game;
    }

    void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        InputStream body = exchange.getRequestBody();
        while (body.read() != -1) {
        }
        Map query = new HashMap();
        String raw = exchange.getRequestURI().getRawQuery();
        String[] pairs = raw == null ? new String[0] : raw.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int equals = pairs[i].indexOf('=');
            if (equals > 0) {
                query.put(pairs[i].substring(0, equals), pairs[i].substring(equals + 1));
            }
        }
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "text/plain";
        synchronized (this) {
            if (path.endsWith("/bc_more.jsp")) {
                answer = page(number(query, "index"), number(query, "width"), number(query, "height"));
                type = "image/png";
            } else if (path.endsWith("/bc_updates.jsp")) {
                answer = escape(updates()).getBytes("US-ASCII");
            } else if (path.endsWith("/bc_server.jsp")) {
                answer = escape(command(query)).getBytes("US-ASCII");
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    String command(Map query) {
        String command = text(query, "command");
        int level = Math.max(0, Math.min(2, number(query, "level")));
        if (command.equals("getrandomsudoku")) {
            int id = nextId++;
            int[] puzzle = puzzle(random, level);
            puzzles.put(String.valueOf(id), puzzle);
            return "<id>" + id + "</id><matrix>" + digits(puzzle) + "</matrix>";
        }
        Calendar today = Calendar.getInstance();
        if (command.equals("getdailysudoku")) {
            String id = String.valueOf(dailyId(today, level));
            int[] puzzle = daily(id);
            return "<id>" + id + "</id><dd>" + today.get(Calendar.DAY_OF_MONTH) + "</dd><mm>"
                    + (today.get(Calendar.MONTH) + 1) + "</mm><yy>" + today.get(Calendar.YEAR) + "</yy><matrix>"
                    + digits(puzzle) + "</matrix>";
        }
        if (command.equals("register")) {
            Account old = (Account) accounts.get(text(query, "userold"));
            if (old != null && !old.password.equals(text(query, "passold"))) {
                old = null;
            }
            String name = text(query, "username");
            Account owner = (Account) accounts.get(name);
            if (owner != null && owner != old) {
                return "<WP>";
            }
            Account account = old != null ? old : new Account();
            accounts.values().remove(account);
            account.password = text(query, "password");
            accounts.put(name, account);
            return "<OK>";
        }
        if (command.equals("submitresults")) {
            Account account = (Account) accounts.get(text(query, "username"));
            String id = text(query, "number");
            if (account == null) {
                return "<RF>";
            }
            if (!account.password.equals(text(query, "password"))) {
                return "<WP>";
            }
            if (!id.equals(String.valueOf(dailyId(today, level)))) {
                return "<NF>";
            }
            if (account.submitted.contains(id)) {
                return "<AS>";
            }
            if (!solves(daily(id), text(query, "matrix"))) {
                return "<ER>";
            }
            account.submitted.add(id);
            String month = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1);
            account.points.put(month, Integer.valueOf(points(account, month) + level + 1));
            return "<OK>";
        }
        if (command.equals("getscores")) {
            int month = query.containsKey("month") ? number(query, "month") : today.get(Calendar.MONTH) + 1;
            int year = today.get(Calendar.YEAR) - (month > today.get(Calendar.MONTH) + 1 ? 1 : 0);
            final String key = year + "-" + month;
            Account own = (Account) accounts.get(text(query, "username"));
            StringBuffer answer = new StringBuffer().append("<sc>").append(own == null ? 0 : points(own, key))
                    .append("</sc><mm>").append(month).append("</mm><yy>").append(year).append("</yy>");
            List names = new ArrayList();
            for (Iterator i = accounts.keySet().iterator(); i.hasNext();) {
                Object name = i.next();
                if (points((Account) accounts.get(name), key) > 0) {
                    names.add(name);
                }
            }
            Collections.sort(names, new Comparator() {
                public int compare(Object a, Object b) {
                    return points((Account) accounts.get(b), key) - points((Account) accounts.get(a), key);
                }
            });
            for (int i = 0; i < 15; i++) {
                if (i < names.size()) {
                    answer.append("<u>").append(names.get(i)).append("</u><p>")
                            .append(points((Account) accounts.get(names.get(i)), key)).append("</p>");
                } else {
                    answer.append("<u>..........</u><p>0</p>");
                }
            }
            return answer.toString();
        }
        return "<ER>";
    }

    String updates() {
        Calendar today = Calendar.getInstance();
        StringBuffer answer = new StringBuffer().append("<mm>").append(today.get(Calendar.MONTH) + 1).append("</mm><yy>")
                .append(today.get(Calendar.YEAR)).append("</yy>");
        String[] words = ("Today's daily puzzles are ready: Easy, Medium and Hard. Solve them for points in the "
                + "Hall of Fame!").split(" ");
        for (int i = 0; i < words.length; i++) {
            answer.append("<w>").append(words[i]).append(" </w>");
        }
        return answer.toString();
    }

    /** A blank placeholder page of the asked size with its page number. */
    byte[] page(int index, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.max(width, 1), Math.max(height, 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.GRAY);
        graphics.drawString(String.valueOf(index), width / 2, height / 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static int dailyId(Calendar day, int level) {
        return (day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH)) * 10
                + level;
    }

    /** The daily puzzle of an id: the same for every caller, generated from the id. */
    int[] daily(String id) {
        if (!puzzles.containsKey(id)) {
            puzzles.put(id, puzzle(new Random(Long.parseLong(id)), Integer.parseInt(id) % 10));
        }
        return (int[]) puzzles.get(id);
    }

    /** A random solved grid with cells emptied: 36, 30 or 25 givens for levels 0, 1 and 2. */
    static int[] puzzle(Random random, int level) {
        int[] grid = new int[81];
        fill(grid, 0, random);
        List cells = new ArrayList();
        for (int i = 0; i < 81; i++) {
            cells.add(Integer.valueOf(i));
        }
        Collections.shuffle(cells, random);
        int givens = new int[] {36, 30, 25}[level];
        for (int i = givens; i < 81; i++) {
            grid[((Integer) cells.get(i)).intValue()] = 0;
        }
        return grid;
    }

    static boolean fill(int[] grid, int cell, Random random) {
        if (cell == 81) {
            return true;
        }
        List values = new ArrayList();
        for (int v = 1; v <= 9; v++) {
            values.add(Integer.valueOf(v));
        }
        Collections.shuffle(values, random);
        for (int i = 0; i < 9; i++) {
            grid[cell] = ((Integer) values.get(i)).intValue();
            if (fits(grid, cell) && fill(grid, cell + 1, random)) {
                return true;
            }
        }
        grid[cell] = 0;
        return false;
    }

    /** Whether the value at cell differs from every other filled cell of its row, column and box. */
    static boolean fits(int[] grid, int cell) {
        int row = cell / 9;
        int column = cell % 9;
        for (int i = 0; i < 81; i++) {
            boolean peer = i / 9 == row || i % 9 == column || i / 27 == row / 3 && i % 9 / 3 == column / 3;
            if (i != cell && peer && grid[i] == grid[cell]) {
                return false;
            }
        }
        return true;
    }

    static boolean solves(int[] puzzle, String matrix) {
        if (matrix.length() != 81) {
            return false;
        }
        int[] grid = new int[81];
        for (int i = 0; i < 81; i++) {
            grid[i] = matrix.charAt(i) - '0';
            if (grid[i] < 1 || grid[i] > 9 || puzzle[i] != 0 && puzzle[i] != grid[i]) {
                return false;
            }
        }
        for (int i = 0; i < 81; i++) {
            if (!fits(grid, i)) {
                return false;
            }
        }
        return true;
    }

    static String digits(int[] grid) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < grid.length; i++) {
            text.append(grid[i]);
        }
        return text.toString();
    }

    static int points(Account account, String month) {
        Integer points = (Integer) account.points.get(month);
        return points == null ? 0 : points.intValue();
    }

    static String text(Map query, String name) {
        String value = (String) query.get(name);
        return value == null ? "" : value;
    }

    static int number(Map query, String name) {
        try {
            return Integer.parseInt(text(query, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Characters outside ASCII go out as "~u" and four hex digits. */
    static String escape(String answer) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < answer.length(); i++) {
            char c = answer.charAt(i);
            if (c < 128) {
                text.append(c);
            } else {
                String hex = Integer.toHexString(c);
                text.append("~u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return text.toString();
    }
}
