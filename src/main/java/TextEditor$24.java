import javax.swing.JToggleButton;

@SuppressWarnings("serial")
class TextEditor$24 extends JToggleButton {

	private final TextEditor textEditor;

	TextEditor$24(TextEditor textEditor, String text, boolean isSelected) {

		super(text, isSelected);
		this.textEditor = textEditor;
	}
	
	/**
	 * A fixed 0.5 centres this button vertically beside neighbours in layouts using Y alignment.
	 */
	public float getAlignmentY() {
		
		return CENTER_ALIGNMENT; 
	}
}
