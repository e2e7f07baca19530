package unnamed;

import java.util.Vector;

// Utility class for dividing lines of text onto multiple lines based on
// the size of the display area.
public class TextWrapper
{
	// Takes a complete string and breaks into multiple lines that fit within the maximum width
	public static Vector wrap(String text, TextRenderer renderer, int maxWidth)
	{
		// Same as wrapFrom with the whole width available on the first line.
		return wrapFrom(text, 0, renderer, maxWidth);
	}
	
	//
	// Breaks the string into lines that fit within the specified width; the first line has
	// start pixels less room. Lines break at spaces where possible, a word that doesn't fit
	// at all is broken at the last character that fits. A newline ends the current line.
	// Spaces at the start of each line are skipped. Returns a vector of lines.
	//
	public static Vector wrapFrom(String text, int start, TextRenderer renderer, int maxWidth)
	{
		Vector lines = new Vector();
		int ptr = 0;
		int lineStart = 0;
		int wordStart = 0;
		int length = text.length();
		// Only the first line is shortened by start; every break resets the room to maxWidth.
		int available = maxWidth - start;
		
		// Skip leading whitespace
		for (; ptr < length && text.charAt(ptr) == ' '; ptr++)
			;
                    
        wordStart = ptr;
        lineStart = ptr;
				
		while (ptr < length)
	    {
            char ch = text.charAt(ptr++);
					
			// While inside a word, only the word's width is checked, so a break inside a word
			// happens only when the word alone is too wide.
			if (ch != ' ' && ch != '\n')
			{
				// Word doesn't fit in the available space
				if (renderer.getWidth(text, wordStart, ptr - wordStart) > available)
				{
					// Break inside of the word at the last character that
					// is within the available space.
					for (; renderer.getWidth(text, lineStart, ptr - lineStart) >= available; ptr--)
						;
			
					// Add line
					lines.addElement(text.substring(lineStart, ptr));

					// Reset available space
					available = maxWidth;
					// The characters after the break point are read again and begin the next line.
					wordStart = ptr;
					lineStart = ptr;
				}

				continue;
			}

			// Line too wide, break before the last word
			if (renderer.getWidth(text, lineStart, ptr - lineStart - 1) > available)
			{
				// Add line
				lines.addElement(text.substring(lineStart, wordStart));

				// Reset available space
				available = maxWidth;
				lineStart = wordStart;
			}
		
			if (ch == '\n')
			{
				// Add the line without its newline and continue
				lines.addElement(text.substring(lineStart, ptr - 1));
				available = maxWidth;
				lineStart = ptr;
			}
		
			// Skip whitespace
			for (; ptr < length && text.charAt(ptr) == ' '; ptr++)
				;

			wordStart = ptr;

			// After a newline, the next line starts past any spaces that follow it.
			if (ch == '\n')
				lineStart = ptr;
		}
		
		// The last line is checked against the room left for it, which is less than maxWidth when
		// it is also the first line, and is split at most once.
		if (renderer.getWidth(text, lineStart, ptr - lineStart) > available)
		{
			lines.addElement(text.substring(lineStart, wordStart));
			lines.addElement(text.substring(wordStart));
		}
		else
			lines.addElement(text.substring(lineStart));

		// Empty or all-space text gives one empty line.
		return lines;
	}
}
