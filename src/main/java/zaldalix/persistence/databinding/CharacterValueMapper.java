/*
 * Converts Characters to text and back; read keeps only the first character, so "ab" gives 'a'.
 */
package zaldalix.persistence.databinding;

public class CharacterValueMapper implements CustomValueMapper<Character> {

	@Override
	public String write(Character value) {
		return  ""+value;
	}

	@Override
	public Character read(String text, Class<? extends Character> clazz) {
		return text.charAt(0);
	}

}
