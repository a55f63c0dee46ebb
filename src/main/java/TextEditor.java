/*
 * Builds a Swing applet, also runnable through main, that edits styled text in a scroll pane under
 * a toolbar of font choices, style toggles, alignment buttons and a color picker, plus a Help
 * menu. Its settings come from applet parameters or system properties, and its labels, lists and
 * image names come from two resource bundles. Toolbar actions go to tool_actionPerformed, which
 * merges one attribute into the selection or the paragraphs. Caret moves go to editor_caretUpdate,
 * which sets the toggles back from the document. isStandalone must be set before init, because
 * getParameter reads it and jbInit reads every parameter once.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class TextEditor extends JApplet {
	/**
	 * The one text pane that the toolbar handler, the caret listener, the key listener and
	 * getEditor all share.
	 */
	MyTextPane editor = new MyTextPane();
	SimpleAttributeSet currentAS;
	boolean isEnterPressed;
	boolean isBSValid;
	/**
	 * Stays false inside a browser; main sets it to true before init, so parameters come from
	 * system properties.
	 */
	boolean isStandalone = false;
	String mainFile, languageFile, hyphenLanguage;
	/**
	 * mainRB gives the font lists and the image paths; languageRB gives every visible label.
	 */
	ResourceBundle mainRB, languageRB;
	JScrollPane jScrollPane1 = new JScrollPane();
	JToolBar jToolBar1 = new JToolBar();
	JComboBox<String> familyBox, sizeBox;
	AbstractButton boldButton, italicButton, underlineButton,
				   leftButton, centerButton, rightButton, colorButton;
	/**
	 * Keeps exactly one of the left, center and right buttons selected.
	 */
	ButtonGroup alignGroup = new ButtonGroup();
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu helpMenu = new JMenu();
	JMenuItem parametersItem = new JMenuItem(),
			  aboutItem = new JMenuItem();

	/**
	 * Any exception from jbInit, a missing bundle or key included, is printed and not rethrown, so
	 * the rest of the setup is skipped.
	 */
	public void init() {
		try {
			jbInit();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		mainFile = getParameter("mainFile", "TextEditor");
		languageFile = getParameter("languageFile", "en");
		// Read after languageFile because it falls back to that value; with nothing set the three
		// names are TextEditor, en and en.
		hyphenLanguage = getParameter("hyphenLanguage", languageFile);
		mainRB = ResourceBundle.getBundle(mainFile);
		// The language bundle is named Text_ plus the language code, for example Text_en by
		// default.
		languageRB = ResourceBundle.getBundle("Text_"+languageFile);
		editor.addKeyListener(new TextEditor$4(this));
		editor.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				editor_caretUpdate(e);
			}
		});
		jScrollPane1.getViewport().add(editor);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);

		Icon icon;
		// Each button shows the icon from getIcon when one is found, and otherwise the label from
		// the language bundle under the same key.
		boldButton = ((icon = getIcon("bold")) != null) ? new TextEditor$13(this, icon, false)
			: new TextEditor$14(this, languageRB.getString("bold"), false);
		italicButton = ((icon = getIcon("italic")) != null) ? new TextEditor$15(this, icon, false)
			: new TextEditor$16(this, languageRB.getString("italic"), false);
		underlineButton = ((icon = getIcon("underline")) != null) ? new TextEditor$17(this, icon, false)
			: new TextEditor$18(this, languageRB.getString("underline"), false);
		leftButton = ((icon = getIcon("left")) != null) ? new TextEditor$19(this, icon, true)
			: new TextEditor$20(this, languageRB.getString("left"), true);
		centerButton = ((icon = getIcon("center")) != null) ? new TextEditor$21(this, icon, false)
			: new TextEditor$22(this, languageRB.getString("center"), false);
		rightButton = ((icon = getIcon("right")) != null) ? new TextEditor$23(this, icon, false)
			: new TextEditor$24(this, languageRB.getString("right"), false);
		colorButton = ((icon = getIcon("color")) != null) ? new TextEditor$25(this, icon)
			: new TextEditor$26(this, languageRB.getString("color"));
		// One listener serves both boxes and all seven buttons; tool_actionPerformed tells them
		// apart by the event source.
		ActionListener toolListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tool_actionPerformed(e);
			}
		};
		// Both lists are whitespace-separated strings in the main bundle, so "10 12 14" gives
		// three items; each size must parse as an integer in tool_actionPerformed.
		familyBox = new JComboBox<String>(tokenize(mainRB.getString("families")));
		sizeBox = new JComboBox<String>(tokenize(mainRB.getString("sizes")));
		familyBox.addActionListener(toolListener);
		sizeBox.addActionListener(toolListener);
		jToolBar1.add(familyBox);
		jToolBar1.add(sizeBox);
		AbstractButton buttons[] = {boldButton, italicButton, underlineButton,
									leftButton, centerButton, rightButton, colorButton};
		for(int i = 0; i < buttons.length; i++) {
			buttons[i].addActionListener(toolListener);
			jToolBar1.add(buttons[i]);
		}
		alignGroup.add(leftButton);
		alignGroup.add(centerButton);
		alignGroup.add(rightButton);
		// The components are read only after every box and button has been added, so each tool is
		// covered.
		Component tools[] = jToolBar1.getComponents();
		for(int i = 0; i < tools.length; i++) {
			tools[i].setFocusable(false); //the editor keeps its caret and selection
		}
		getContentPane().add(jToolBar1, BorderLayout.NORTH);

		// Both menu items share this listener; help_actionPerformed treats any source other than
		// parametersItem as About.
		ActionListener helpListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				help_actionPerformed(e);
			}
		};
		helpMenu.setText(languageRB.getString("help"));
		parametersItem.setText(languageRB.getString("parameters"));
		parametersItem.addActionListener(helpListener);
		aboutItem.setText(languageRB.getString("about"));
		aboutItem.addActionListener(helpListener);
		helpMenu.add(parametersItem);
		helpMenu.add(aboutItem);
		jMenuBar1.add(helpMenu);
		setJMenuBar(jMenuBar1);
	}

	/** Shows the Parameters or the About panel. */
	void help_actionPerformed(ActionEvent e) {
		if(e.getSource() == parametersItem) {
			JOptionPane.showMessageDialog(this,
				new InfoPanel(mainRB, languageFile, mainFile, hyphenLanguage),
				languageRB.getString("parameters"), JOptionPane.PLAIN_MESSAGE);
		}else {
			JOptionPane.showMessageDialog(this, new InfoPanel(),
				languageRB.getString("about"), JOptionPane.PLAIN_MESSAGE);
		}
	}

	/** The icon that the 'Main' file names under name+"Image", or null when none is named or found. */
	Icon getIcon(String name) {
		try {
			// Looks up the key name+"Image", for example boldImage, and resolves its value
			// relative to this class. A missing key ends in the catch, and a missing resource
			// gives a null URL; both give null.
			URL url = TextEditor.class.getResource(mainRB.getString(name+"Image"));
			return (url != null) ? new ImageIcon(url) : null;
		}catch(MissingResourceException ex) {
			return null;
		}
	}

	/** Applies a toolbar choice to the selection, or with nothing selected to what is typed next. */
	void tool_actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// The set holds only the one attribute being changed, and it is applied with replace
		// false, so the selection keeps its other attributes.
		SimpleAttributeSet sas = new SimpleAttributeSet();
		if(source == familyBox) {
			StyleConstants.setFontFamily(sas, (String)familyBox.getSelectedItem());
		}else if(source == sizeBox) {
			// A size entry that is not a whole number throws NumberFormatException here.
			StyleConstants.setFontSize(sas, Integer.parseInt((String)sizeBox.getSelectedItem()));
		}else if(source == boldButton) {
			// By the time the action fires, the toggle already shows its new state, so isSelected
			// gives the value to apply.
			StyleConstants.setBold(sas, boldButton.isSelected());
		}else if(source == italicButton) {
			StyleConstants.setItalic(sas, italicButton.isSelected());
		}else if(source == underlineButton) {
			StyleConstants.setUnderline(sas, underlineButton.isSelected());
		}else if(source == colorButton) {
			// The chooser opens on the foreground of the input attributes; Cancel returns null,
			// and the early return leaves the text unchanged.
			Color color = JColorChooser.showDialog(this, languageRB.getString("color"),
				StyleConstants.getForeground(editor.getInputAttributes()));
			if(color == null) {
				return;
			}
			StyleConstants.setForeground(sas, color);
		}else { //one of the alignment group
			StyleConstants.setAlignment(sas, (source == centerButton) ? StyleConstants.ALIGN_CENTER :
				(source == rightButton) ? StyleConstants.ALIGN_RIGHT : StyleConstants.ALIGN_LEFT);
			// Alignment is a paragraph attribute, so it goes to every paragraph the selection
			// touches, and the return skips the character path below.
			editor.setParagraphAttributes(sas, false);
			return;
		}
		editor.setCharacterAttributes(sas, false);
	}

	/** Sets the toggles from the style at the caret; setSelected fires no action. */
	void editor_caretUpdate(CaretEvent e) {
		StyledDocument sd = editor.getStyledDocument();
		// With a selection, the style is read at its start, whichever end the caret is on.
		int pos = Math.min(e.getDot(), e.getMark());
		// The step back happens only with no selection and only away from a paragraph start. In
		// "Title\nend", a caret at 5 reads index 4, the 'e' of Title, and a caret at 6 reads index
		// 6 itself.
		if(e.getDot() == e.getMark() && pos > sd.getParagraphElement(pos).getStartOffset()) {
			pos--; //the character before the caret, whose style typing continues
		}
		AttributeSet as = sd.getCharacterElement(pos).getAttributes();
		boldButton.setSelected(StyleConstants.isBold(as));
		italicButton.setSelected(StyleConstants.isItalic(as));
		underlineButton.setSelected(StyleConstants.isUnderline(as));
		// Alignment is read from the paragraph at the same position; any value other than center
		// or right selects the left button.
		int align = StyleConstants.getAlignment(sd.getParagraphElement(pos).getAttributes());
		((align == StyleConstants.ALIGN_CENTER) ? centerButton :
			(align == StyleConstants.ALIGN_RIGHT) ? rightButton : leftButton).setSelected(true);
	}

	public MyTextPane getEditor() {
		return editor;
	}

	/** An applet parameter inside a browser, a system property when started by main. */
	public String getParameter(String key, String def) {
		// In a browser, a missing parameter gives null, which falls back to def.
		return isStandalone ? System.getProperty(key, def) :
			(getParameter(key) != null ? getParameter(key) : def);
	}

	/** The words of a whitespace-separated list. */
	static String[] tokenize(String s) {
		// StringTokenizer splits on space, tab, newline, carriage return and form feed; an empty
		// or blank string gives an empty array.
		StringTokenizer st = new StringTokenizer(s);
		String words[] = new String[st.countTokens()];
		for(int i = 0; i < words.length; i++) {
			words[i] = st.nextToken();
		}
		return words;
	}

	public static void main(String[] args) {
		TextEditor applet = new TextEditor();
		// Set before init so that jbInit reads system properties instead of applet parameters.
		applet.isStandalone = true;
		applet.init();
		applet.start();
		// The frame title is the language bundle's "title" entry, read after init has loaded the
		// bundle.
		JFrame frame = new JFrame(applet.languageRB.getString("title"));
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(640, 480);
		frame.setVisible(true);
	}
}
