import java.awt.BorderLayout;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.text.SimpleAttributeSet;

public class TextEditor extends JApplet {
	MyTextPane editor = new MyTextPane();
	SimpleAttributeSet currentAS;
	boolean isEnterPressed;
	boolean isBSValid;
	boolean isStandalone = false;
	String mainFile, languageFile, hyphenLanguage;
	ResourceBundle mainRB, languageRB;
	JScrollPane jScrollPane1 = new JScrollPane();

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
		hyphenLanguage = getParameter("hyphenLanguage", languageFile);
		mainRB = ResourceBundle.getBundle(mainFile);
		languageRB = ResourceBundle.getBundle("Text_"+languageFile);
		editor.addKeyListener(new TextEditor$4(this));
		jScrollPane1.getViewport().add(editor);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
	}

	public MyTextPane getEditor() {
		return editor;
	}

	/** An applet parameter inside a browser, a system property when started by main. */
	public String getParameter(String key, String def) {
		return isStandalone ? System.getProperty(key, def) :
			(getParameter(key) != null ? getParameter(key) : def);
	}

	/** The words of a whitespace-separated list. */
	static String[] tokenize(String s) {
		StringTokenizer st = new StringTokenizer(s);
		String words[] = new String[st.countTokens()];
		for(int i = 0; i < words.length; i++) {
			words[i] = st.nextToken();
		}
		return words;
	}

	public static void main(String[] args) {
		TextEditor applet = new TextEditor();
		applet.isStandalone = true;
		applet.init();
		applet.start();
		JFrame frame = new JFrame(applet.languageRB.getString("title"));
		frame.getContentPane().add(applet, BorderLayout.CENTER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(640, 480);
		frame.setVisible(true);
	}
}
