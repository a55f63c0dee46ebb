/*
 * Carries a paragraph's style across Enter, and across a Backspace that empties a one-character
 * paragraph. keyPressed copies the caret paragraph's attributes plus the typed font family, size,
 * bold, italic and underline into the editor's currentAS and sets a flag. keyTyped for the same
 * key then reapplies that style and clears the flag.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

class TextEditor$4 extends KeyAdapter {

	private final TextEditor textEditor;

	TextEditor$4(TextEditor textEditor) {

		this.textEditor = textEditor;
	}

	public void keyPressed(KeyEvent e) {

		StyledDocument sd;
		int dot;
		Element elem;
		int startOffset, endOffset;
		AttributeSet as_p;
		MutableAttributeSet as_c;

		int key = e.getKeyCode();
		if (key == KeyEvent.VK_ENTER || key == KeyEvent.VK_BACK_SPACE) {
			sd = textEditor.getEditor().getStyledDocument();
			dot = textEditor.getEditor().getCaret().getDot(); 
			elem = sd.getParagraphElement(dot);
			startOffset = elem.getStartOffset();
			endOffset = elem.getEndOffset();

			// Backspace only matters when it empties a one-character paragraph
			if (key == KeyEvent.VK_BACK_SPACE) {
				// Paragraph end offsets include the newline, so end = start + 2 means one
				// character: "a\n" at 10..12 with the caret at 11 qualifies, while the caret at 10
				// or a longer paragraph returns.
				if ((dot == startOffset + 1) && (endOffset == startOffset + 2)) {
				} else { 
					return;
				}
			}
			as_p = textEditor.getEditor().getParagraphAttributes(); 
			as_c = textEditor.editor.getInputAttributes(); 
			// Copying keeps the merged character settings out of the paragraph's own attribute
			// set.
			textEditor.currentAS = new SimpleAttributeSet(as_p);

			StyleConstants.setFontFamily(textEditor.currentAS, StyleConstants.getFontFamily(as_c));
			StyleConstants.setFontSize(textEditor.currentAS, StyleConstants.getFontSize(as_c));
			StyleConstants.setBold(textEditor.currentAS, StyleConstants.isBold(as_c));
			StyleConstants.setItalic(textEditor.currentAS, StyleConstants.isItalic(as_c));
			StyleConstants.setUnderline(textEditor.currentAS, StyleConstants.isUnderline(as_c));

			if (key == KeyEvent.VK_ENTER) {
				textEditor.isEnterPressed = true;
			}			
			if (key == KeyEvent.VK_BACK_SPACE) {
				textEditor.isBSValid = true;
			}
			// An empty paragraph (only its newline, length 1) with the caret at its start is
			// restyled at once, replacing its attributes.
			if (dot == startOffset && endOffset - startOffset == 1 && key == KeyEvent.VK_ENTER) {
				textEditor.editor.setParagraphAttributes(textEditor.currentAS, true); 
			}
		}
	}

	public void keyTyped(KeyEvent e) {

		int dot;
		StyledDocument sd;
		Element elem;
		int startOffset, endOffset;

		char c = e.getKeyChar();
		if (c == KeyEvent.VK_BACK_SPACE && textEditor.isBSValid) {
			dot = textEditor.getEditor().getCaret().getDot();
			sd = textEditor.getEditor().getStyledDocument();
			elem = sd.getParagraphElement(dot);
			startOffset = elem.getStartOffset();
			endOffset = elem.getEndOffset();

			// The last paragraph's end offset lies one past the document length.
			if (endOffset > sd.getLength()) {
				endOffset = sd.getLength();
			}
			// Selects from the caret to the paragraph end so both attribute calls cover it; moving
			// back to dot collapses the selection.
			textEditor.editor.moveCaretPosition(endOffset); 
			textEditor.editor.setParagraphAttributes(textEditor.currentAS, true); 
			textEditor.editor.setCharacterAttributes(textEditor.currentAS, true);
			textEditor.editor.moveCaretPosition(dot);
			textEditor.isBSValid = false;
		}
		if (c == KeyEvent.VK_ENTER && textEditor.isEnterPressed) {
			textEditor.editor.setParagraphAttributes(textEditor.currentAS, true); 
			textEditor.editor.setCharacterAttributes(textEditor.currentAS, true); 
			textEditor.isEnterPressed = false; 
		}
	}
}
