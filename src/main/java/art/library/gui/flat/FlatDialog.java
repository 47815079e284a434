/*
 * Shows a JOptionPane message whose icon is chosen by type, in a dialog created over the parent.
 * The modal flag decides whether showDialog waits until the user closes the dialog.
 */
package art.library.gui.flat;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class FlatDialog {

	public final static byte TYPE_INFORMATION = 1;
	public final static byte TYPE_WARNING = 2;
	public final static byte TYPE_ERROR = 3;

	/**
	 * Shows the message with the icon of its type: 1 information, 2 warning, 3 error, any other plain.
	 */
	public static void showDialog( Component parent, String title, String message, boolean modal, byte type ) {
		int messageType;
		switch( type ) {
		case TYPE_INFORMATION:	messageType = JOptionPane.INFORMATION_MESSAGE;	break;
		case TYPE_WARNING:		messageType = JOptionPane.WARNING_MESSAGE;		break;
		case TYPE_ERROR:		messageType = JOptionPane.ERROR_MESSAGE;		break;
		default:				messageType = JOptionPane.PLAIN_MESSAGE;
		}
		JDialog dialog = new JOptionPane(message, messageType).createDialog(parent, title);
		// When modal, setVisible below blocks the caller until the dialog is dismissed; otherwise
		// it returns at once.
		dialog.setModal(modal);
		dialog.setVisible(true);
	}
}
