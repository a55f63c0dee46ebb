import javax.swing.Icon;
import javax.swing.JToggleButton;

@SuppressWarnings("serial")
class TextEditor$15 extends JToggleButton {

	private final TextEditor textEditor;

	TextEditor$15(TextEditor textEditor, Icon icon, boolean isSelected) {
		
		super(icon, isSelected);
		this.textEditor = textEditor;
	}
	
	/**
	 * A fixed 0.5 centres this button vertically beside its neighbours in layouts that honour Y
	 * alignment.
	 */
	public float getAlignmentY() {
		
		return CENTER_ALIGNMENT; 
	}
}
