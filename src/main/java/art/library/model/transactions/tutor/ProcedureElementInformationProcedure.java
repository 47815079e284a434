package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Element that runs another procedure, named by its name and folder
 * 
 */
public class ProcedureElementInformationProcedure extends ProcedureElementInformation {

	@JsonProperty("Procedure")
	public Procedure procedure = null;
}
