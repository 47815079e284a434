package art.library.gui.flat.table;

/**
 * The table as the windows build it
 * 
 */
public class FlatTableVerticalFilter extends FlatTable {
}
