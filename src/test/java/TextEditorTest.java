/*
 * Runs JUnit tests on the editor: each test opens a fresh window through TextEditor.main, then
 * works on the editor on the event dispatch thread. The tests check copy, cut and paste with
 * styles and the clipboard, how Enter and Backspace carry a style forward, how the toolbar formats
 * text and follows the caret, and what the help dialogs show. Dialog tests click from the test
 * thread and poll for the window, because a modal dialog blocks the dispatch thread's call until
 * it closes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class TextEditorTest {
	/**
	 * Like Runnable, but it may throw checked exceptions, which onEdt wraps.
	 */
	interface Job {
		void run() throws Exception;
	}

	/** Starts the applet as main does and returns it. */
	static TextEditor start() throws Exception {
		TextEditor.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		// This treats the last entry of Frame.getFrames as the frame main just opened, and its
		// first content component as the applet.
		return (TextEditor)((JFrame)frames[frames.length - 1]).getContentPane().getComponent(0);
	}

	static void onEdt(Job job) throws Exception {
		// invokeAndWait blocks until the job ends; an exception in the job comes back as an
		// InvocationTargetException, so a failed assertion fails the test.
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			}catch(Exception ex) {
				throw new RuntimeException(ex);
			}
		});
	}

	static AttributeSet charAt(StyledDocument sd, int i) {
		return sd.getCharacterElement(i).getAttributes();
	}

	static int alignAt(StyledDocument sd, int i) {
		return StyleConstants.getAlignment(sd.getParagraphElement(i).getAttributes());
	}

	static String clipboardText() throws Exception {
		return (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/**
	 * Sends KEY_PRESSED with the key code and then KEY_TYPED with the character, and no
	 * KEY_RELEASED; a KEY_TYPED event must carry VK_UNDEFINED.
	 */
	static void key(MyTextPane ed, int code, char c) {
		ed.dispatchEvent(new KeyEvent(ed, KeyEvent.KEY_PRESSED, 0, 0, code, c));
		ed.dispatchEvent(new KeyEvent(ed, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	@Test
	public void copyAndPasteKeepStylesAndCutRemoves() throws Exception {
		TextEditor te = start();
		onEdt(() -> {
			MyTextPane ed = te.getEditor();
			StyledDocument sd = ed.getStyledDocument();
			// Indices: "bold" is 6 to 9, the newline is 10, "red" is 11 to 13, and the length n is
			// 18. The bold, the red 20-point Monospaced run and the centered second paragraph are
			// set below.
			sd.insertString(0, "plain bold\nred big", null);
			SimpleAttributeSet as = new SimpleAttributeSet();
			StyleConstants.setBold(as, true);
			sd.setCharacterAttributes(6, 4, as, false);
			as = new SimpleAttributeSet();
			StyleConstants.setForeground(as, Color.RED);
			StyleConstants.setFontSize(as, 20);
			StyleConstants.setFontFamily(as, "Monospaced");
			sd.setCharacterAttributes(11, 3, as, false);
			as = new SimpleAttributeSet();
			StyleConstants.setAlignment(as, StyleConstants.ALIGN_CENTER);
			sd.setParagraphAttributes(11, 1, as, false);
			int n = sd.getLength();
			ed.select(0, n);
			ed.copy();
			ed.setCaretPosition(n);
			ed.paste();
			assertEquals("plain bold\nred bigplain bold\nred big", sd.getText(0, sd.getLength()));
			// Each character i is compared with its pasted copy at n+i.
			for(int i = 0; i < n; i++) {
				AttributeSet a = charAt(sd, i), b = charAt(sd, n + i);
				assertEquals(StyleConstants.isBold(a), StyleConstants.isBold(b));
				assertEquals(StyleConstants.getForeground(a), StyleConstants.getForeground(b));
				assertEquals(StyleConstants.getFontSize(a), StyleConstants.getFontSize(b));
				assertEquals(StyleConstants.getFontFamily(a), StyleConstants.getFontFamily(b));
			}
			// 2n-1, which is 35, is the last pasted character, and its paragraph is the copy of
			// the centered one.
			assertEquals(StyleConstants.ALIGN_CENTER, alignAt(sd, 2 * n - 1));
			ed.select(n, 2 * n);
			// Cutting the range n to 2n removes exactly the pasted copy.
			ed.cut();
			assertEquals("plain bold\nred big", sd.getText(0, sd.getLength()));
		});
	}

	@Test
	public void pasteBranches() throws Exception {
		TextEditor te = start();
		onEdt(() -> {
			MyTextPane ed = te.getEditor();
			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
			cb.setContents(new StringSelection("from outside"), null);
			// Copy with no selection must leave the outside text on the clipboard, and paste then
			// inserts it as plain text.
			ed.copy();
			assertEquals("from outside", clipboardText());
			ed.paste();
			assertEquals("from outside", ed.getText());

			// The Java literal is the three characters a, backslash, b. The copied clipboard text
			// is longer than that, yet pasting it gives back these three characters.
			ed.setText("a\\b");
			ed.selectAll();
			ed.copy();
			assertTrue(clipboardText().length() > 3);
			ed.selectAll();
			// With the flag false, paste inserts the text and keeps the selected text, which
			// doubles it; with true, paste replaces the selection.
			ed.setPasteDeletesSelection(false);
			ed.paste();
			assertEquals("a\\ba\\b", ed.getText());
			ed.setPasteDeletesSelection(true);
			ed.selectAll();
			ed.paste();
			assertEquals("a\\b", ed.getText());
		});
	}

	@Test
	public void enterAndBackspaceCarryTheStyle() throws Exception {
		TextEditor te = start();
		onEdt(() -> {
			MyTextPane ed = te.getEditor();
			StyledDocument sd = ed.getStyledDocument();
			// "Title" spans 0 to 4 and the newline is at 5; the caret at 5 is the end of the bold,
			// centered first line.
			sd.insertString(0, "Title\nend", null);
			SimpleAttributeSet as = new SimpleAttributeSet();
			StyleConstants.setBold(as, true);
			sd.setCharacterAttributes(0, 5, as, false);
			as = new SimpleAttributeSet();
			StyleConstants.setAlignment(as, StyleConstants.ALIGN_CENTER);
			sd.setParagraphAttributes(0, 1, as, false);
			ed.setCaretPosition(5);
			key(ed, KeyEvent.VK_ENTER, '\n');
			key(ed, KeyEvent.VK_X, 'x');
			assertEquals("Title\nx\nend", ed.getText());
			assertEquals(StyleConstants.ALIGN_CENTER, alignAt(sd, 6));
			assertTrue(StyleConstants.isBold(charAt(sd, 6)));

			// Backspace removes x at 6, and y typed at the same spot must still be bold in a
			// centered paragraph.
			key(ed, KeyEvent.VK_BACK_SPACE, '\b');
			key(ed, KeyEvent.VK_Y, 'y');
			assertEquals("Title\ny\nend", ed.getText());
			assertEquals(StyleConstants.ALIGN_CENTER, alignAt(sd, 6));
			assertTrue(StyleConstants.isBold(charAt(sd, 6)));
		});
	}

	@Test
	public void toolbarFormatsTheSelectionAndFollowsTheCaret() throws Exception {
		TextEditor te = start();
		onEdt(() -> {
			MyTextPane ed = te.getEditor();
			StyledDocument sd = ed.getStyledDocument();
			// "two" spans 4 to 7 exclusive, and the first paragraph runs through the newline at 7,
			// hence the check i < 8 below. The other characters keep the default size of 12.
			sd.insertString(0, "one two\nthree", null);
			ed.select(4, 7);
			te.boldButton.doClick();
			// setSelectedItem fires the box's action, as a user choice would.
			te.sizeBox.setSelectedItem("24");
			te.centerButton.doClick();
			for(int i = 0; i < sd.getLength(); i++) {
				boolean inWord = i >= 4 && i < 7;
				assertEquals(inWord, StyleConstants.isBold(charAt(sd, i)));
				assertEquals(inWord ? 24 : 12, StyleConstants.getFontSize(charAt(sd, i)));
				assertEquals(i < 8 ? StyleConstants.ALIGN_CENTER : StyleConstants.ALIGN_LEFT, alignAt(sd, i));
			}
			// Caret 10 reads index 9, plain text in "three"; caret 6 reads index 5, the bold 'w'
			// in the centered line.
			ed.setCaretPosition(10);
			assertFalse(te.boldButton.isSelected());
			assertTrue(te.leftButton.isSelected());
			ed.setCaretPosition(6);
			assertTrue(te.boldButton.isSelected());
			assertTrue(te.centerButton.isSelected());
		});
	}

	/**
	 * Searches depth-first and returns the first InfoPanel found, or null.
	 */
	static InfoPanel findInfoPanel(Container c) {
		for(Component child : c.getComponents()) {
			InfoPanel found = (child instanceof InfoPanel) ? (InfoPanel)child
				: (child instanceof Container) ? findInfoPanel((Container)child) : null;
			if(found != null) {
				return found;
			}
		}
		return null;
	}

	/** Chooses the menu item, reads the labels of the InfoPanel in the dialog that opens, closes it. */
	static List<String> openInfo(JMenuItem item) throws Exception {
		// invokeLater and not invokeAndWait, because the modal dialog would block until closed;
		// the loop polls every 50 ms, at most 100 times.
		SwingUtilities.invokeLater(() -> item.doClick());
		InfoPanel panel = null;
		JDialog dialog = null;
		for(int tries = 0; panel == null && tries < 100; tries++) {
			Thread.sleep(50);
			for(Window w : Window.getWindows()) {
				if(w instanceof JDialog && w.isShowing()) {
					dialog = (JDialog)w;
					panel = findInfoPanel(dialog);
				}
			}
		}
		assertNotNull(panel);
		List<String> lines = new ArrayList<String>();
		// Every child of the panel is taken to be a JLabel; its text is trimmed before comparing.
		for(Component label : panel.getComponents()) {
			lines.add(((JLabel)label).getText().trim());
		}
		JDialog opened = dialog;
		// Disposing the dialog closes it, so the blocked dialog call on the dispatch thread can
		// return.
		SwingUtilities.invokeAndWait(() -> opened.dispose());
		return lines;
	}

	@Test
	public void helpMenuShowsParametersAndAbout() throws Exception {
		// Set only while start runs, since main makes getParameter read system properties; it is
		// cleared in finally so later tests get the default bundle.
		System.setProperty("mainFile", "TestMain");
		TextEditor te;
		try {
			te = start();
		}finally {
			System.clearProperty("mainFile");
		}
		assertEquals(Arrays.asList("'Main' property file = TestMain.properties",
								   "'Language' property file = Text_en.properties",
								   "Height of lines = 20",
								   "Hyphenation language = en",
								   "families = Serif",
								   "missing = null"),
					 openInfo(te.getJMenuBar().getMenu(0).getItem(0)));
		// The second menu item is About, whose panel must contain the given line.
		assertTrue(openInfo(te.getJMenuBar().getMenu(0).getItem(1)).contains("FOP applet"));
	}
}
