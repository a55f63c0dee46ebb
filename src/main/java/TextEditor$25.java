import javax.swing.Icon;
import javax.swing.JButton;

@SuppressWarnings("serial")
class TextEditor$25 extends JButton {

	private final TextEditor textEditor;

	TextEditor$25(TextEditor textEditor, Icon icon) {
		
		super(icon);
		this.textEditor = textEditor;
	}
	
	/**
	 * A fixed 0.5 centres this button vertically among neighbours in Y-aligned layouts.
	 */
	public float getAlignmentY() {
		
		return CENTER_ALIGNMENT; 
	}
}
