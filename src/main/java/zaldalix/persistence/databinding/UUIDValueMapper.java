/*
 * Converts UUIDs to their standard text form and back; UUID.fromString throws
 * IllegalArgumentException on malformed text.
 */
package zaldalix.persistence.databinding;

import java.util.UUID;

public class UUIDValueMapper implements CustomValueMapper<UUID> {

	@Override
	public String write(UUID value) {
		return value.toString();
	}

	@Override
	public UUID read(String text, Class<? extends UUID> clazz) {
		return UUID.fromString(text);
	}

}
