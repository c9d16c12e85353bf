/*
 * Finds the first case-insensitive match of a word in a message and reports whether that match
 * stands as a whole word, or returns null when there is no match.
 */
package tr.norlatia.areamessage;

/**
 * Finds a word replacer entry in a chat message.
 */
public class AdvancedReplacer {

	/**
	 * Only the first match is reported, even when it sits inside a longer word and a later match
	 * would stand alone.
	 */
	public AdvancedReplaceSeri containsReplace(String msg, String word) {
		
		for(int i = 0; i + word.length() <= msg.length(); i++) {
			
			if(msg.regionMatches(true, i, word, 0, word.length())) {
				
				int son = i + word.length() - 1;
				// A match is a whole word when the characters on both sides are not letters or
				// digits, or it touches either end of the message: "cat" in "a cat!" gives true
				// with indexes 2 and 4, and in "cats" it gives false with indexes 0 and 2.
				Boolean use = (i == 0 || !Character.isLetterOrDigit(msg.charAt(i - 1)))
						&& (son + 1 >= msg.length() || !Character.isLetterOrDigit(msg.charAt(son + 1)));
				
				return new AdvancedReplaceSeri(use, i, son);
			}
		}
		
		return null;
	}
}
