/*
 * Extends JTextPane so that cut, copy and paste keep character styling by passing it through the
 * clipboard as plain text. Copy encodes the selection with returnCopy: a signature prefix,
 * backslash-delimited attribute commands from shotOut whenever attributes change, characters with
 * backslashes doubled, and newlines written as align commands. Paste checks for the signature and
 * decodes with takeIn, inserting characters one at a time at the caret with the rebuilt
 * attributes. Text without the signature goes to the default JTextPane paste. The clipboard is
 * chosen once at construction: the system clipboard if access is allowed, else a private one.
 */
import java.awt.Color;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class MyTextPane extends JTextPane {
	/**
	 * Marks clipboard text encoded by returnCopy; paste decodes only text strictly longer than
	 * this prefix that starts with it.
	 */
	private static final String signature = "!:)==($)";

	private Clipboard myClipboard;
	/**
	 * When true, which the constructor sets as the default, paste first removes the selected text.
	 */
	private boolean pasteDeletesSelection;


	public MyTextPane() {
		try {
			jbInit();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		pasteDeletesSelection = true;
	}

	public void cut() {
		copy(true);
	}

	public void copy() {
		copy(false);
		// Collapses the selection to its end, leaving the caret after the copied text.
		setSelectionStart(getSelectionEnd()); //Made because of deselect
	}

	public void paste() {
		if(myClipboard == null) {
			return;
		}
		if(pasteDeletesSelection) {
 			int selectionStart = getSelectionStart();
			int selectionEnd = getSelectionEnd();
 			if(selectionStart < selectionEnd) {
 				try {
 					getStyledDocument().remove(selectionStart,
 											 selectionEnd - selectionStart);
 				}catch(BadLocationException ex) {
 					ex.printStackTrace();
 				}
 			}
		}
		try {
 			String s = (String)myClipboard.getContents(DataFlavor.stringFlavor)
										  .getTransferData(DataFlavor.stringFlavor);
 			// Text equal to the signature alone goes to the default paste.
 			if(s.length() > signature.length() &&
 			   s.substring(0, signature.length()).equals(signature)) {
				takeIn(s);
			}else {
 				super.paste();
			}
		}catch(Exception ex) {
 			ex.printStackTrace();
 		}
	}

	public boolean getPasteDeletesSelection() {
		return pasteDeletesSelection;
	}

	public void setPasteDeletesSelection(boolean b) {
		pasteDeletesSelection = b;
	}

	private void jbInit() throws Exception {
		pickClipboardToUse();
	}

	/**
	 * An empty selection puts nothing on the clipboard and deletes nothing. The clipboard is set
	 * before removal, so cut text is kept even if removal fails.
	 */
	private void copy(boolean delete) {
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();
		if(selectionStart >= selectionEnd) {
			return;
		}
		String s = returnCopy(selectionStart, selectionEnd);
		StringSelection ss = new StringSelection(s);
		myClipboard.setContents(ss, ss); //ss is used as its own owner
		if(delete) {
			try {
				getStyledDocument().remove(selectionStart,
										selectionEnd - selectionStart);
			}catch(BadLocationException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns early if a clipboard is already chosen. A SecurityException from the access check or
	 * the toolkit switches to a local clipboard.
	 */
	private void pickClipboardToUse(){
		if(myClipboard != null) {
			return;
		}
		try {
			SecurityManager sm = System.getSecurityManager();
			if(sm != null) {
				sm.checkSystemClipboardAccess();
			}
			myClipboard = getToolkit().getSystemClipboard();
			System.out.println("Using system clipboard.");
		}catch(SecurityException ex) {
			myClipboard = new Clipboard("TextEditor");
			System.out.println("Using local clipboard, " +
							   "because system isn't available.");
		}
	}

	private void takeIn(String s) { //takes string in format from returnCopy
		StyledDocument sd = getStyledDocument();
		// Decoding starts from the attributes at the caret, and each command changes sas for all
		// later characters.
		SimpleAttributeSet sas = new SimpleAttributeSet(
			sd.getCharacterElement(getSelectionStart()).getAttributes());

		for(int i = signature.length(); i < s.length(); i++) {
			String schar = s.substring(i, i+1);
			int selectionStart = getSelectionStart();
			if(schar.equals("\\")) {
				if(s.charAt(i+1) == '\\') { //Instead of command is \\\\, convert to \\
					try {
						sd.insertString(selectionStart, schar, sas);
						i++; //skip the second backslash
						continue;
					}catch(BadLocationException ex) {
						ex.printStackTrace();
					}
				}
				//this is a command; its third char tells which one.
				String cmdString = s.substring(i, s.indexOf("\\", i+1));
				switch(cmdString.charAt(2)) {
				case 'a': //family (f*a*mily)
					StyleConstants.setFontFamily(sas,
						cmdString.substring(7));
					// Style commands are emitted only when a style is set, and family always opens
					// each attribute block, so resetting here clears styles from the previous
					// block.
					StyleConstants.setBold(sas, false); //resets
					StyleConstants.setItalic(sas, false);
					StyleConstants.setUnderline(sas, false);
					break;
				case 'o': //color (c*o*lor)
					// The value is getRGB of the copied colour, which is negative for opaque
					// colours; parseInt accepts the sign.
					StyleConstants.setForeground(sas,
						new Color(Integer.parseInt(cmdString.
						substring(6))));
					break;
				case 't': //style (s*t*yle)
					if(cmdString.substring(6).equals("Bold")) {
						StyleConstants.setBold(sas, true);
					}else if(cmdString.substring(6).equals("Italic")) {
						StyleConstants.setItalic(sas, true);
					}else { //Underline
						StyleConstants.setUnderline(sas, true);
					}
					break;
				case 'i': //size (s*i*ze)
					StyleConstants.setFontSize(sas,
						Integer.parseInt(cmdString.substring(5)));
					break;
				case 'l': //alignment (a*l*ign)
					StyleConstants.setAlignment(sas,
						Integer.parseInt(cmdString.substring(6)));
					try {
						// Restores the newline that returnCopy replaced. The alignment then goes
						// to the paragraph that starts after it, matching how returnCopy read it.
						sd.insertString(selectionStart, "\n", sas);
						sd.setParagraphAttributes(getSelectionStart(), 1,
												  sas, true);
					}catch(BadLocationException ex){
						ex.printStackTrace();
					}
					break;
				}
				// Moves i onto the closing backslash; the loop's own i++ then steps past it.
				i += cmdString.length(); //also skips the closing backslash
			}else { //Not a command, process as simple char.
				try {
					sd.insertString(selectionStart, schar, sas);
				}catch(BadLocationException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	/**
	 * For plain text "a\b" in one style, this yields the signature, one shotOut block, "a", two
	 * backslashes and "b". A new attribute block is added only when a character's attributes
	 * differ from the last run encoded.
	 */
	private String returnCopy(int selectionStart, int selectionEnd) {
		StyledDocument sd = getStyledDocument();
		AttributeSet as = sd.getCharacterElement(selectionStart).getAttributes();
		String s = signature+shotOut(as);
		int start = selectionStart;
		while(start < selectionEnd) {
			AttributeSet secondAs = sd.getCharacterElement(start).getAttributes();
			if(!as.isEqual(secondAs)) {
				s += shotOut(secondAs);
				as = secondAs.copyAttributes();
			}
			try {
				// Post-increment means the paragraph lookup below uses the position after the
				// newline, which is the paragraph that newline starts.
				String sc = sd.getText(start++, 1); //sc is short for String char
				if(sc.equals("\n")) {
					s += "\\align"+StyleConstants.getAlignment(
						sd.getParagraphElement(start).getAttributes())+"\\";
				}else {
					s += sc;
					if(sc.equals("\\")) {
						s += sc;
					}
				}
			}catch(BadLocationException ex) {
				ex.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * Family and colour are always written, style commands only when set, and size last. For
	 * example, Dialog, black, bold, 12 gives "\familyDialog\\color-16777216\\styleBold\\size12\".
	 */
	private String shotOut(AttributeSet as) { //encodes attributes as backslash commands
		String s = "\\family"+StyleConstants.getFontFamily(as)+"\\";
		s += "\\color"+StyleConstants.getForeground(as).getRGB()+"\\";
		if(StyleConstants.isBold(as)) {
			s += "\\styleBold\\";
		}
		if(StyleConstants.isItalic(as)) {
			s += "\\styleItalic\\";
		}
		if(StyleConstants.isUnderline(as)) {
			s += "\\styleUnderline\\";
		}
		s += "\\size"+StyleConstants.getFontSize(as)+"\\";
		return s;
	}

}
