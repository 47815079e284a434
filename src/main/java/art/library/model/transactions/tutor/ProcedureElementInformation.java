package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of the elements of a procedure
 * 
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, property = "@class")
public abstract class ProcedureElementInformation {
}
