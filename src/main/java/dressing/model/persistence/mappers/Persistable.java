package dressing.model.persistence.mappers;

import dressing.model.persistence.dpos.DPO;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type that is persisted in another form, its DPO.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Persistable {
	/**
	 * The DPO class written in place of the annotated type. The reader builds it through a public
	 * no-argument constructor.
	 */
	Class<? extends DPO> persistableForm();
}
