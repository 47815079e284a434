package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Element that runs a macro
 * 
 */
@JsonPropertyOrder({ "Macro name","Macro folder" })
public class ProcedureElementInformationAction extends ProcedureElementInformation {

	@JsonProperty("Macro name")
	public String macroName = null;

	@JsonProperty("Macro folder")
	public String macroFolder = null;

	// What each run of the macro gave; a run adds to it while the executor reads it.
	@JsonIgnore
	public List<Object> lResults = new CopyOnWriteArrayList<>();
}
