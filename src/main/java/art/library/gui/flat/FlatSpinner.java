/*
 * A 50 ms timer moves the angle on by 15 degrees, wrapping at 360, and repaints, so one turn takes
 * 24 ticks, or 1.2 seconds. startSpinning starts the turning and dispose stops it.
 */
package art.library.gui.flat;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Turning arc shown while something loads
 * 
 */
public class FlatSpinner extends JComponent {

	private int angle = 0;
	private final Timer timer = new Timer(50, e -> {
		angle = (angle + 15) % 360;
		repaint();
	});

	public void startSpinning() {
		timer.start();
	}

	public void dispose() {
		timer.stop();
	}

	@Override
	protected void paintComponent( Graphics g ) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(new BasicStroke(4));
		g2.setColor(getForeground());
		// The arc is centred and 8 pixels smaller than the shorter side: a 40x30 component gives
		// size 22 drawn at x 9, y 4. drawArc measures angles counter-clockwise, so a start of
		// -angle turns the 270-degree arc clockwise.
		int size = Math.min(getWidth(), getHeight()) - 8;
		g2.drawArc((getWidth() - size) / 2, (getHeight() - size) / 2, size, size, -angle, 270);
		g2.dispose();
	}
}
