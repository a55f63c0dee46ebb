/*
 * Builds a bordered Swing panel in one of two forms: an about box of fixed labels on a
 * GridBagLayout, or a settings list with one label per row on a GridLayout. The no-argument
 * constructor fills the about form. The four-argument constructor shows the given file names and
 * hyphenation language, plus values read from the ResourceBundle. Exceptions raised during setup
 * are printed, not rethrown, so a failed build leaves a partly filled panel but still returns it.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class InfoPanel extends JPanel {
	/**
	 * Labels used only by the about form; their text and fonts are set in jbAbout.
	 */
	JLabel jLabel1 = new JLabel(),
		   jLabel2 = new JLabel(),
		   jLabel3 = new JLabel(),
		   jLabel4 = new JLabel(),
		   jLabel5 = new JLabel(),
		   jLabel6 = new JLabel(),
		   jLabel8 = new JLabel(),
		   jLabel9 = new JLabel(),
		   jLabel7 = new JLabel(),
		   jLabel10 = new JLabel();
	/**
	 * Shared etched border that both forms apply last.
	 */
	Border bord = new EtchedBorder();
	/**
	 * Layout used only by the about form; the settings form installs its own GridLayout.
	 */
	GridBagLayout gridBagLay = new GridBagLayout();
	JLabel jL;
	public InfoPanel() {
		try {
			jbAbout();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	public InfoPanel(ResourceBundle rb, 
					 String languageFile,
					 String mainFile,
					 String hyphenLanguage) {
		try {
			jbParam(rb, languageFile, mainFile, hyphenLanguage);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lays out two columns: the title spans both columns in row 0, captions sit right-aligned in
	 * column 0, and bold values sit in column 1. Rows 2 and 3 hold extra author names in column 1
	 * with nothing in column 0, so they line up under the first name. The left inset of 8 indents
	 * only the captions.
	 */
	private void jbAbout() throws Exception {
		jLabel4.setText("editor@mail.example");
		jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		jLabel1.setText("Authors:");
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Jane Doe");
		jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		jLabel7.setText("John Roe");
		jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		jLabel10.setText("Alex Poe");
		jLabel10.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		jLabel9.setText("FOP applet");
		jLabel9.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD | java.awt.Font.ITALIC, 14));
		jLabel3.setText("e-mail:");
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText("version:");
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText("1.0");
		jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setLayout(gridBagLay);
		add(jLabel9, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(2, 0, 5, 0), 0, 0));
		add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 5), 0, 0));
		add(jLabel2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
		add(jLabel7, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
		add(jLabel10, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
		add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 5), 0, 0));
		add(jLabel4, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
		add(jLabel5, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 0, 5), 0, 0));
		add(jLabel6, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 5), 0, 0));
		setBorder(bord);
	}

	/**
	 * Adds four fixed rows and then one row per key listed in the "defvalues" entry. The
	 * GridLayout is installed after the first four labels are added, and it lays out all children
	 * in the order they were added. Its row count of s.length + 4 fits the fixed rows plus the
	 * keys; for example, three keys give 7 rows in one column.
	 */
	private void jbParam(ResourceBundle rb, 
					 String languageFile,
					 String mainFile,
					 String hyphenLanguage) throws Exception {
		add(new JLabel(" 'Main' property file = "+
					   mainFile+".properties "));
		add(new JLabel(" 'Language' property file = Text_"+
					   languageFile+".properties "));
		add(new JLabel(" Height of lines = "+
					   getResourceString("lineHeight", rb)));
		add(new JLabel(" Hyphenation language = "+
					   hyphenLanguage));
		String s[] = TextEditor.tokenize(getResourceString("defvalues", rb));
		setLayout(new GridLayout(s.length +4, 1));
		for(int i = 0; i < s.length; i++) {
			// A key without a value in the bundle shows as "key = null", because getResourceString
			// returns null and string concatenation prints it.
			add(new JLabel(" "+s[i]+" = "+getResourceString(s[i], rb)));
		}
		this.setBorder(bord);
	}

	/**
	 * Returns the bundle value with surrounding whitespace trimmed, or null when the key is
	 * missing, so callers never see MissingResourceException.
	 */
	protected String getResourceString(String key, ResourceBundle rb){
		String s;
		try {
			s = rb.getString(key);
		}catch(MissingResourceException missResEx) {
			s = null;
		}
		if(s != null)
			s = s.trim();
		return s;
	}
}
