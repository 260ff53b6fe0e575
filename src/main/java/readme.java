import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * The instructions dialog of coolmap's Design Center: the text in a read-only area, closed by
 * the OK button or the window's close box.
 */
class readme extends Dialog {

	TextArea textArea;
	Button okButton;

	public readme( Frame parent, coolmap owner, String title, boolean modal, String text ) {

		super( parent, title, modal );
		setLayout( new BorderLayout() );
		textArea = new TextArea( text );
		textArea.setEditable( false );
		// No input method for the read-only text: its window listener would keep the close
		// box's WINDOW_DESTROY from handleEvent.
		textArea.enableInputMethods( false );
		add( "Center", textArea );
		Panel buttonPanel = new Panel();
		okButton = new Button( "OK" );
		buttonPanel.add( okButton );
		add( "South", buttonPanel );

	}

	public boolean handleEvent( Event evt ) {

		if ( ( evt.id == Event.WINDOW_DESTROY ) || ( evt.id == Event.ACTION_EVENT && evt.target == okButton ) ) {
			dispose();
			return true;
		}
		return super.handleEvent( evt );

	}

}
