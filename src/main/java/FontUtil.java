import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's texts with the phone's font, one char at a time in the order they are stored,
 * so Hebrew texts stored in display order are not reordered. Style 0, 1 or 2 picks one of three
 * text colours of the colour theme. Three chars are the game's own glyphs: '\u001f' is the text
 * cursor, '\u05f6' and '\u05f7' the left and right arrows. A char buffer ends at its first '\0'.
 */
public final class FontUtil {
    static Font font = Font.getDefaultFont();
    static int[] colors = new int[3];

    static void load() {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        setColorTheme(Sudoku.colorTheme);
    }

    static void setColorTheme(int theme) {
        colors[0] = OnlineService.darkColors[theme];
        colors[1] = OnlineService.accentColors[theme];
        colors[2] = OnlineService.lightColors[theme];
    }

    static int height(int style) {
        return font.getHeight();
    }

    static int width(String text, int style) {
        return charsWidth(text.toCharArray(), style);
    }

    static int charsWidth(char[] chars, int style) {
        int width = 0;
        for (int i = 0; i < chars.length && chars[i] != '\0'; i++) {
            width += charWidth(chars[i]);
        }
        return width;
    }

    static void drawString(String text, int x, int y, Graphics graphics, int style, int anchor) {
        drawChars(text.toCharArray(), x, y, graphics, style, anchor);
    }

    static void drawChars(char[] chars, int x, int y, Graphics graphics, int style, int anchor) {
        drawChars(chars, 0, x, y, graphics, style, anchor, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Draws chars from index first on, only within the columns clipLeft to clipRight, with spacing
     * extra pixels after each char.
     */
    static void drawCharsClipped(char[] chars, int x, int y, int clipLeft, int clipRight, int first, Graphics graphics,
            int style, int anchor, int spacing) {
        drawChars(chars, first, x, y, graphics, style, anchor, spacing, clipLeft, clipRight);
    }

    /**
     * Wraps the words from firstWord on into lines no wider than width; a "\n" word breaks the line.
     * Line n lies at y + n * (height + lineSpacing) and is drawn only inside top to top + height,
     * and only when graphics is not null. Right to left, each line is filled from the right edge.
     * Returns how many lines the whole text takes.
     */
    static int drawLines(String[] words, int x, int y, Graphics graphics, int style, int lineSpacing, int top,
            int height, int width, int firstWord, boolean rightToLeft) {
        int lines = 0;
        int start = firstWord;
        int lineWidth = 0;
        for (int i = firstWord; i < words.length; i++) {
            int wordWidth = width(words[i], style);
            if (words[i].equals("\n") || lineWidth > 0 && lineWidth + wordWidth > width) {
                drawLine(words, start, i, x, y + lines * (font.getHeight() + lineSpacing), graphics, style, top, height,
                        width, rightToLeft);
                lines++;
                lineWidth = 0;
                start = words[i].equals("\n") ? i + 1 : i;
            }
            if (!words[i].equals("\n")) {
                lineWidth += wordWidth;
            }
        }
        if (lineWidth > 0) {
            drawLine(words, start, words.length, x, y + lines * (font.getHeight() + lineSpacing), graphics, style, top,
                    height, width, rightToLeft);
            lines++;
        }
        return lines;
    }

    private static void drawLine(String[] words, int from, int to, int x, int y, Graphics graphics, int style, int top,
            int height, int width, boolean rightToLeft) {
        if (graphics == null || y < top || y + font.getHeight() > top + height) {
            return;
        }
        int left = rightToLeft ? x + width : x;
        for (int i = from; i < to; i++) {
            if (rightToLeft) {
                left -= width(words[i], style);
                drawString(words[i], left, y, graphics, style, Graphics.LEFT);
            } else {
                drawString(words[i], left, y, graphics, style, Graphics.LEFT);
                left += width(words[i], style);
            }
        }
    }

    /**
     * Like a bitmap font, each char sets the clip to its own box (within clipLeft to clipRight), so
     * text shows whatever clip was set before. That clip and the colour are restored afterwards.
     */
    private static void drawChars(char[] chars, int first, int x, int y, Graphics graphics, int style, int anchor,
            int spacing, int clipLeft, int clipRight) {
        int width = 0;
        int end;
        for (end = first; end < chars.length && chars[end] != '\0'; end++) {
            width += charWidth(chars[end]) + spacing;
        }
        if (anchor == Graphics.HCENTER) {
            x -= width / 2;
        } else if (anchor == Graphics.RIGHT) {
            x -= width;
        }
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        int color = graphics.getColor();
        graphics.setFont(font);
        graphics.setColor(colors[style]);
        int size = font.getHeight() / 2;
        for (int i = first; i < end; i++) {
            int left = Math.max(x, clipLeft);
            graphics.setClip(left, y, Math.max(0, Math.min(x + charWidth(chars[i]), clipRight) - left), font.getHeight());
            if (chars[i] == '\u001f') {
                graphics.fillRect(x, y + font.getHeight() - 2, charWidth(chars[i]), 2);
            } else if (chars[i] == '\u05f6') {
                graphics.fillTriangle(x, y + size, x + size, y, x + size, y + 2 * size);
            } else if (chars[i] == '\u05f7') {
                graphics.fillTriangle(x + size, y + size, x, y, x, y + 2 * size);
            } else {
                graphics.drawChar(chars[i], x, y, Graphics.TOP | Graphics.LEFT);
            }
            x += charWidth(chars[i]) + spacing;
        }
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        graphics.setColor(color);
    }

    private static int charWidth(char c) {
        if (c == '\u001f') {
            return font.charWidth('_');
        }
        if (c == '\u05f6' || c == '\u05f7') {
            return font.getHeight() / 2 + 1;
        }
        return font.charWidth(c);
    }
}
