package dressing.model.persistence.dpos;

/**
 * The persistable form of a domain object. Implementations have a public no-argument constructor.
 */
public interface DPO {
	/**
	 * Fills this form from the domain object and returns it.
	 */
	DPO from(Object object);

	/**
	 * Builds the domain object back.
	 */
	Object get();
}
