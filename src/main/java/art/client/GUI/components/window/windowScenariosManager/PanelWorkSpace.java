package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.window.GuiManager;
import art.library.model.transactions.workspace.Workspace;

/**
 * Opens saved workspaces
 * 
 */
public class PanelWorkSpace {

	public final static int MAP_WINDOW = 1;

	// A workspace opens in a map window titled by its name.
	public static void loadSelectedWorkspace( Workspace workspace, int mode ) {
		if( mode == MAP_WINDOW )
			GuiManager.newWindow(workspace.name, null);
	}
}
