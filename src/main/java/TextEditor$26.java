import javax.swing.JButton;

@SuppressWarnings("serial")
class TextEditor$26 extends JButton {

	private final TextEditor textEditor;

	TextEditor$26(TextEditor textEditor, String text) {

		super(text);
		this.textEditor = textEditor;
	}
	
	/**
	 * A fixed 0.5 centres this button vertically among neighbours.
	 */
	public float getAlignmentY() {
		
		return CENTER_ALIGNMENT; 
	}
}
