package com.raldevex.shoppingmall.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.raldevex.shoppingmall.R;
import com.raldevex.shoppingmall.util.ShopUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Splits a memory-mapped text file into pages of rows that fit the text area. Page 1 always shows
 * the title text instead of file content, so content starts on page 2.
 */
public class PagedTextReader {
    // State variables
    private File file = null;
    private MappedByteBuffer buffer = null;
    private int fileLength = 0;
    /**
     * Byte offset in the file where the current page's first row begins.
     */
    private int pageStart = 0;
    /**
     * Byte offset where the next layout resumes. It moves past each consumed line and is rewound
     * when a line is only partly used.
     */
    private int readOffset = 0;
    /**
     * Selects the newline byte pattern used by readLineAt and readLineBefore.
     */
    private String charset = "UTF-8";
    /**
     * Title drawn centred on page 1.
     */
    private String title;
    private Bitmap background = null;

    // Attributes of the text:
    private Vector<String> pageLines = new Vector<String>();
    private int textSize = 0;
    private int titleTextSize = 0;
    private int textColor = 0xFF000000;
    private int backgroundColor = 0xFFFF9E85;
    private int paddingLeft = 30;
    private int paddingTop = 15;
    private int lineSpacing = 15; // blank pixels between lines
    private int width;
    private int height;

    // Number of lines on a page
    private int linesPerPage;
    private float textWidth;
    private float textHeight;
    // The paint brush is used to draw the text to be rendered.
    private Paint paint;
    // state variables
    private boolean atStart;
    private boolean atEnd;

    /**
     * Page 1 is the title page.
     */
    private int currentPage = 1;
    /**
     * Includes the title page. Set by countPages when a file is opened.
     */
    private int pageCount;

    public PagedTextReader(Context context, int width, int height, String title) {
        textSize = context.getResources().getDimensionPixelSize(R.dimen.textsize_30);
        titleTextSize = context.getResources().getDimensionPixelSize(R.dimen.textsize_38);
        lineSpacing = ShopUtil.scaleHeight(15);
        paddingLeft = ShopUtil.scaleWidth(70);
        paddingTop = ShopUtil.scaleHeight(100);
        this.width = width;
        this.height = height;

        textColor = context.getResources().getColor(R.color.nav_txt_color_normal);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // Text area is the view minus padding on both sides, e.g. width 1080 with paddingLeft 70
        // gives textWidth 940.
        textWidth = this.width - paddingLeft * 2;
        textHeight = this.height - paddingTop * 2;
        // Initial estimate only. layoutPage, countPages and computePageOffsets recompute it with a
        // different formula.
        linesPerPage = (int) ((textHeight - lineSpacing * 2) / textSize);

        this.title = title;
    }

    /**
     * Stretches to exactly width by height without keeping the aspect ratio, e.g. 540x960 to
     * 1080x1080 scales by 2 horizontally and 1.125 vertically.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,int width,int height){
        int w=bitmap.getWidth();
        int h=bitmap.getHeight();
        Matrix matrix=new Matrix();
        float scaleWidth= (float) width/w;
        float scaleHeight= (float) height/h;
        matrix.postScale(scaleWidth,scaleHeight);
        return Bitmap.createBitmap(bitmap,0,0,w,h,matrix,true);
    }

    /**
     * Lays out one page from readOffset and returns its rows without touching the field pageLines.
     * Stops when the page is full or the file ends, leaving readOffset at the first byte not
     * shown.
     */
    protected Vector<String> layoutPage()
    {
        final Vector<String> pageLines = new Vector<String>();
        String line, rawLine = "";
        byte[] rawBytes;
        int lineLength;
        int breakPoint;

        // Each row takes textSize plus twice lineSpacing, the same step draw uses. E.g. textHeight
        // 1600, textSize 30 and lineSpacing 15 give 1600 / 60 = 26 rows. countPages and
        // computePageOffsets use the same formula.
        linesPerPage = (int) ((textHeight) / (textSize + lineSpacing * 2));

        // While the maximum number of lines for a page has not been exceeded,
// continue reading lines from the file.
        while ((pageLines.size() < linesPerPage) && (readOffset < fileLength))
        {
            // Read a line of text from the file.
            rawBytes = readLineAt(readOffset);
            // The offset moves past the whole line, terminator included. A partial fit is undone
            // below.
            readOffset += rawBytes.length;
            try {
                rawLine = new String(rawBytes, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Strip the line terminator, remembering which one it was.
            String carriage = "";
            // "\r\n" is tested before "\n" so a two-byte terminator is stripped whole and
            // remembered for the rewind.
            if (rawLine.indexOf("\r\n") != -1)
            {
                rawLine = rawLine.replaceAll("\r\n", "");
                carriage = "\r\n";
            }
            else if (rawLine.indexOf("\n") != -1)
            {
                rawLine = rawLine.replaceAll("\n", "");
                carriage = "\n";
            }

            // If the text line length is zero, it is probably a separator.
            if (rawLine.length() == 0)
            {
                // Add a blank line.
                pageLines.add(rawLine);
            }

            paint.setTextSize(textSize);

            line = rawLine;
            lineLength = line.length();
            // While the line length indicates that the line can be broken into
// more than one line
// continue splitting up the raw text line.

            while (lineLength > 0)
            {
                // Break the text line into lines that fit within the page width.
                breakPoint = paint.breakText(line, true, textWidth, null);
                // breakText returns how many characters fit in textWidth. Wrapping goes on until
                // the line is used up or the page is full.
                pageLines.add(line.substring(0, breakPoint));

                // Continue processing any remaining text line.
                line = line.substring(breakPoint);
                lineLength = line.length();

                // If we've reached the maximum number of lines, then exit without
// reading the whole line.
                if (pageLines.size() >= linesPerPage)
                {
                    break;
                }
            }

            if (line.length() != 0)
            {
                // There is at least 1 character remaining on the current line.
                // Re-set the read offset to be on the beginning of the current
// line.
                try {
                    // Rewinds by the encoded length of the unshown remainder plus its terminator,
                    // so the next page starts with that remainder. E.g. in UTF-8, 40 ASCII
                    // characters left plus "\n" move the offset back 41 bytes.
                    readOffset -= (line + carriage).getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return pageLines;

    }

    public void setBackground(Bitmap bg) {
        background = bg;
    }

    /**
     * Page 1 draws the centred title and returns. Other pages draw the rows in pageLines, laying
     * out more only if none are held.
     */
    public void draw(Canvas canvas)
    {
        int y = paddingTop;
        String line;

        if (currentPage == 1) {
            if (background == null) {
                canvas.drawColor(backgroundColor);
            } else {
                canvas.drawBitmap(background, 0, 0, null);
            }

            paint.setTextSize(titleTextSize);

            // Title rows start about mid-height. Each row moves down by titleTextSize plus
            // lineSpacing before it is drawn.
            int tY = (height)/2 - titleTextSize;

            String remainingTitle = title;
            // Compute the paragraph page lines.
            while (remainingTitle.length() > 0) {
                // Break the text line into lines that fit within the page width.
                int breakPoint = paint.breakText(remainingTitle, true, this.textWidth, null);
                tY += titleTextSize+lineSpacing;
                line = remainingTitle.substring(0, breakPoint);

                // Determine the pixel width of the current text line.
                int lineWidth = (int) (paint.measureText(line));
                // Center the line horizontally.
                float tX = paddingLeft + (textWidth - lineWidth) / 2;
                canvas.drawText(line, tX, tY, paint);
                remainingTitle = remainingTitle.substring(breakPoint);
            }

            // Draw page number.
            {
                // Shown as current/total, e.g. "1/5". pageCount includes the title page.
                String pageStat = currentPage + "/" + pageCount;
                paint.setTextSize(textSize);
                int pageStatLength = (int) paint.measureText(pageStat);
                canvas.drawText(pageStat, width - ShopUtil.scaleWidth(44) - pageStatLength, height -
                        textSize - 5, paint);
            }

            // The page after the title lays out the file from its first byte.
            readOffset = 0;

            return;
        }

        // If there are no page lines, then add some more text lines.
        if (pageLines.size() == 0) {
            pageLines = layoutPage();
        }

        if (pageLines.size() > 0)
        {
            if (background == null) {
                canvas.drawColor(backgroundColor);
            }else{
                canvas.drawBitmap(background,0,0,null);
            }
            paint.setTextSize(textSize);

            for (String text : pageLines)
            {
                // drawText takes the baseline, so y advances before each row. The first baseline
                // is paddingTop + textSize + 2 * lineSpacing.
                y += textSize + lineSpacing * 2;
                canvas.drawText(text, paddingLeft, y, paint);
            }
        }

        // Draw page number.
        {
            String pageStat = currentPage + "/" + pageCount;
            int pageStatLength = (int) paint.measureText(pageStat);
            canvas.drawText(pageStat, width - ShopUtil.scaleWidth(44) - pageStatLength, height -
                    textSize - 5, paint);
        }
    }

    /**
     * Maps the whole file read-only. Offsets are ints, so the length must fit in an int. The page
     * count is computed at once, and countPages leaves readOffset and pageStart at 0.
     */
    public void open(String filename) throws IOException
    {
        file = new File(filename);
        final long length = file.length();
        fileLength = (int) length;

        // Map the file into the buffer. The mapping stays valid after the file is closed.
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        buffer = randomAccessFile.getChannel()
                .map(FileChannel.MapMode.READ_ONLY, 0, length);
        randomAccessFile.close();
        pageCount = countPages();
    }

    /**
     * Returns the bytes of the line that ends at offset, from just after the previous newline up
     * to offset. A newline directly before offset is that line's own terminator, so the scan skips
     * it. If no earlier newline is found, start stays 0 and the line begins at the file start.
     */
    protected byte[] readLineBefore(int offset) {
        int start = 0;
        int lineLength = 0;

        // Find the beginning of the line.
        if (charset.equals("UTF-16LE")) {
            for (int i = offset - 2; i > 0; i--) {
                byte b = buffer.get(i);
                byte b1 = buffer.get(i + 1);

                // A newline in UTF-16LE is 0x0A 0x00.
                if ((b == '\n') && (b1 == '\0')) {
                    if (i == (offset - 2))
                        continue;
                    start = i + 2;
                    break;
                }
            }
        } else if (charset.equals("UTF-16BE")) {
            for (int i = offset - 2; i > 0; i--) {
                byte b = buffer.get(i);
                byte b1 = buffer.get(i + 1);
                if ((b == '\0') && (b1 == '\n')) {
                    if (i == (offset - 2))
                        continue;
                    start = i + 2;
                    break;
                }
            }
        } else {
            for (int i = offset - 1; i > 0; i--) {
                byte b = buffer.get(i);
                if (b == '\n') {
                    if (i == (offset - 1))
                        continue;
                    start = i + 1;
                    break;
                }
            }
        }

        if (start < 0) {
            start = 0;
        }
        lineLength = offset - start;

        byte[] bytes = new byte[lineLength];
        for (int i = 0; i < lineLength; i++) {
            bytes[i] = buffer.get(start + i);
        }

        return bytes;
    }

    /**
     * Moves pageStart back by one page. Whole source lines before it are read and wrapped until at
     * least linesPerPage rows exist or the file start is reached. Surplus rows are then dropped
     * from the top, and readOffset is left at the new pageStart for layoutPage.
     */
    protected void computePreviousPageStart()
    {
        // A negative pageStart is clamped so the backward scan starts inside the file.
        if (pageStart < 0)
        {
            pageStart = 0;
        }

        // Set up the page line variables.
        final Vector<String> pageLines = new Vector<String>();
        String line, rawLine = "";
        byte[] rawbuf;
        int lineLength;
        int i;

        while ((pageLines.size() < linesPerPage) && (pageStart > 0))
        {
            Vector<String> newLines = new Vector<String>();

            rawbuf = readLineBefore(pageStart);
            pageStart -= rawbuf.length;
            try {
                rawLine = new String(rawbuf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            rawLine = rawLine.replaceAll("\r\n", "");
            rawLine = rawLine.replaceAll("\n", "");

            if (rawLine.length() == 0)
            {
                // Add a blank line.
                newLines.add(rawLine);
            }

            line = rawLine;
            lineLength = line.length();
            while (lineLength > 0)
            {
                // Break the text line into lines that fit within the page width.
                i = paint.breakText(line, true, textWidth, null);
                newLines.add(line.substring(0, i));

                line = line.substring(i);
                lineLength = line.length();
            }

            // Inserting at 0 keeps rows in file order while lines are read backwards.
            pageLines.addAll(0, newLines);
        }

        // Remove excess lines which will be off-screen.
        while (pageLines.size() > linesPerPage)
        {
            try {
                // Each dropped row moves pageStart forward by its encoded length, so the kept rows
                // end at the old page start.
                pageStart += (pageLines.get(0)).getBytes(charset).length;
                pageLines.remove(0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        readOffset = pageStart;
    }

    /**
     * Returns the bytes from offset through the next newline, terminator included, or up to the
     * end of the file. For UTF-16, whole 2-byte units are read, so a trailing odd byte is left
     * out. An offset at or past the end gives an empty array.
     */
    protected byte[] readLineAt(int offset) {
        int idx = offset;
        if (charset.equals("UTF-16LE")) {
            while (true) {
                if (idx >= fileLength - 1)
                    break;
                byte b = buffer.get(idx++);
                byte b1 = buffer.get(idx++);
                if ((b == '\n') && (b1 == '\0')) {
                    break;
                }
            }
        } else if (charset.equals("UTF-16BE")) {
            while (true) {
                if (idx >= (fileLength - 1))
                    break;
                byte b = buffer.get(idx++);
                byte b1 = buffer.get(idx++);
                if ((b == '\0') && (b1 == '\n')) {
                    break;
                }
            }
        } else {
            while (true) {
                if (idx >= fileLength)
                    break;
                byte b = buffer.get(idx++);
                if (b == '\n')
                    break;
            }
        }

        int lineLength = idx - offset;

        byte[] bytes = new byte[lineLength];
        for (int i = 0; i < lineLength; i++) {
            bytes[i] = buffer.get(offset + i);
        }

        return bytes;
    }

    public void previousPage()
    {
        // Nothing lies before the first page, so the state is pinned to page 1.
        if ((pageStart <= 0) && (currentPage == 1))
        {
            pageStart = 0;
            atStart = true;

            // Set the current page number to be 1.
            currentPage = 1;
        }
        else
        {
            atStart = false;
            pageLines.clear();

            // Runs before layoutPage because it sets the readOffset that layoutPage reads from.
            computePreviousPageStart();
            if(currentPage>1)
                currentPage--;

            pageLines = layoutPage();
        }
    }

    /**
     * readOffset is where the current page's layout stopped, so it becomes the next page's start.
     * At the end of the file only atEnd is set and the page number stays.
     */
    public void nextPage()
    {
        // Check to see if we are already at the end of the buffer.
        if (readOffset >= fileLength)
        {
            atEnd = true;
        }
        else
        {
            atEnd = false;
            pageLines.clear();
            pageStart = readOffset;

            currentPage++;
            pageLines = layoutPage();
        }
    }

    /**
     * Lays out every page from the current readOffset, not from the file start, up to the file
     * end. It then leaves readOffset and pageStart at the start of the last page: page ends [500,
     * 1000, 1200] give 1000, and fewer than two pages give 0. currentPage grows by one per page
     * laid out.
     */
    public void computePageOffsets()
    {
        final Vector<String> pageLines = new Vector<String>();
        String line, rawLine = "";
        byte[] rawbuf;
        int lineLength;
        int i;

        linesPerPage = (int) ((textHeight) / (textSize + lineSpacing * 2));

        List<Integer> pageEndOffsets = new ArrayList<Integer>();

        // Lay out pages until the end of the file is reached.
        while (readOffset < fileLength)
        {
            while ((pageLines.size() < linesPerPage) && (readOffset < fileLength))
            {
                rawbuf = readLineAt(readOffset);
                readOffset += rawbuf.length;
                try {
                    rawLine = new String(rawbuf, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    rawLine = "";
                }
                String carriage = "";
                if (rawLine.indexOf("\r\n") != -1)
                {
                    rawLine = rawLine.replaceAll("\r\n", "");
                    carriage = "\r\n";
                }
                else if (rawLine.indexOf("\n") != -1)
                {
                    rawLine = rawLine.replaceAll("\n", "");
                    carriage = "\n";
                }

                // A blank line takes a row, as in layoutPage.
                if (rawLine.length() == 0)
                {
                    pageLines.add(rawLine);
                }

                paint.setTextSize(textSize);

                line = rawLine;
                lineLength = line.length();
                while (lineLength > 0)
                {
                    // Break the text line into lines that fit within the page width.
                    i = paint.breakText(line, true, textWidth, null);
                    pageLines.add(line.substring(0, i));

                    line = line.substring(i);
                    lineLength = line.length();

                    // If we've reached the maximum number of lines, then exit without
// reading the whole line.
                    if (pageLines.size() >= linesPerPage)
                    {
                        break;
                    }
                }

                if (line.length() != 0)
                {
                    // There is at least 1 character remaining on the current line.
                    // Re-set the read offset to be on the beginning of the current
// line.
                    try {
                        readOffset -= (line + carriage).getBytes(charset).length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            pageLines.clear();
            // Where this page ended, which is where the next one starts.
            pageEndOffsets.add(readOffset);

            pageStart = readOffset;
            currentPage++;
        }

        if (pageEndOffsets.size() <= 1)
        {
            readOffset = 0;
        }
        else
        {
            readOffset = pageEndOffsets.get(pageEndOffsets.size() - 2);
        }
        pageStart = readOffset;
    }

    /**
     * Counts the title page plus every content page, then resets readOffset and pageStart to 0. An
     * empty file gives 1, and a file filling two content pages gives 3.
     */
    public int countPages()
    {
        final Vector<String> pageLines = new Vector<String>();
        String line, rawLine = "";
        byte[] rawbuf;
        int lineLength;
        int i;

        linesPerPage = (int) ((textHeight) / (textSize + lineSpacing * 2));

        int pageCount = 1;
        readOffset = 0;

        // Lay out pages until the end of the file is reached.
        while (readOffset < fileLength)
        {
            while ((pageLines.size() < linesPerPage) && (readOffset < fileLength))
            {
                rawbuf = readLineAt(readOffset);
                readOffset += rawbuf.length;
                try {
                    rawLine = new String(rawbuf, charset);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // On a charset failure the line yields no rows, but its bytes still count as
                    // read.
                    rawLine = "";
                }
                String carriage = "";
                if (rawLine.indexOf("\r\n") != -1)
                {
                    rawLine = rawLine.replaceAll("\r\n", "");
                    carriage = "\r\n";
                }
                else if (rawLine.indexOf("\n") != -1)
                {
                    rawLine = rawLine.replaceAll("\n", "");
                    carriage = "\n";
                }

                // A blank line takes a row, as in layoutPage.
                if (rawLine.length() == 0)
                {
                    pageLines.add(rawLine);
                }

                paint.setTextSize(textSize);

                line = rawLine;
                lineLength = line.length();
                while (lineLength > 0)
                {
                    // Break the text line into lines that fit within the page width.
                    i = paint.breakText(line, true, textWidth, null);
                    pageLines.add(line.substring(0, i));
                    line = line.substring(i);
                    lineLength = line.length();

                    // If we've reached the maximum number of lines, then exit without
// reading the whole line.
                    if (pageLines.size() >= linesPerPage)
                    {
                        break;
                    }
                }

                if (line.length() != 0)
                {
                    // There is at least 1 character remaining on the current line.
                    // Re-set the read offset to be on the beginning of the current
// line.
                    try {
                        readOffset -= (line + carriage).getBytes(charset).length;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            pageLines.clear();

            pageStart = readOffset;
            pageCount++;
        }
        pageStart = 0;
        readOffset = 0;

        return pageCount;
    }

    public boolean isAtStart() {
        return atStart;
    }

    public boolean isAtEnd() {
        return atEnd;
    }
}
