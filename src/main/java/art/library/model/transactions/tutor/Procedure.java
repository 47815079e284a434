package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Procedure: elements run in their order, each a macro or another procedure
 * 
 */
@JsonPropertyOrder({ "Name","Folder","Elements" })
public class Procedure {

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Folder")
	public String folder = null;

	@JsonProperty("Elements")
	public List<ProcedureElementInformation> lelement = new ArrayList<>();
}
