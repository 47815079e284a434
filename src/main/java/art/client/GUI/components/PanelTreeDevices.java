/*
 * Shows devices as the children of one root node named by the title, in a scrollable tree. Each
 * reload replaces the tree's whole model, and selectDevices then selects the root's children whose
 * device is in a given list. The constructor calls reload with an empty list before it lays out
 * the panel, so the tree starts with only the title root.
 */
package art.client.GUI.components;

import art.library.gui.flat.FlatPanel;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Devices under a title
 * 
 */
public class PanelTreeDevices extends FlatPanel {

	public static class Tree extends JTree {
		/**
		 * getRowCount is read again on every pass because expanding a row adds rows below it;
		 * those new rows are expanded in later passes.
		 */
		public void expandAll() {
			for( int row = 0; row < getRowCount(); row++ )
				expandRow(row);
		}
	}

	public static class TreeFilter extends FlatPanel {
		public final Tree tree = new Tree();

		TreeFilter() {
			setLayout(new BorderLayout());
			add(new JScrollPane(tree), BorderLayout.CENTER);
		}
	}

	public final TreeFilter treeFilter = new TreeFilter();
	private final String title;

	public PanelTreeDevices( String title ) {
		this.title = title;
		reload(Collections.emptyList());
		setLayout(new BorderLayout());
		add(treeFilter, BorderLayout.CENTER);
	}

	public void reload( List<Object> devices ) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(title);
		// Each device becomes one child of the root, in list order; the tree labels a node with
		// its device's toString.
		devices.forEach(device -> root.add(new DefaultMutableTreeNode(device)));
		// A new model replaces the old one, so nodes built by an earlier reload are gone.
		treeFilter.tree.setModel(new DefaultTreeModel(root));
	}

	// Selects every node of the devices, none when none is there.
	public void selectDevices( List<Device> devices ) {
		List<TreePath> paths = new ArrayList<>();
		// The cast holds because reload always builds the root as a DefaultMutableTreeNode.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeFilter.tree.getModel().getRoot();
		for( int i = 0; i < root.getChildCount(); i++ ) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
			// Only direct children of the root are checked, which are the only nodes reload
			// builds; contains matches by equals, and nodes holding null are skipped.
			if( node.getUserObject() != null && devices.contains(node.getUserObject()) )
				paths.add(new TreePath(node.getPath()));
		}
		treeFilter.tree.setSelectionPaths(paths.toArray(new TreePath[0]));
	}
}
