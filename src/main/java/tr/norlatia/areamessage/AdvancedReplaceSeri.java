package tr.norlatia.areamessage;

/**
 * Where a word replacer entry was found: whether it stands as a whole word, and its first and last index.
 */
public class AdvancedReplaceSeri {

	private Boolean use;
	private int firstIndex;
	private int lastIndex;
	
	public AdvancedReplaceSeri(Boolean use, int firstIndex, int lastIndex) {
		
		this.use = use;
		this.firstIndex = firstIndex;
		this.lastIndex = lastIndex;
	}
	
	public Boolean getUse() {
		
		return use;
	}
	
	public int getFirstIndex() {
		
		return firstIndex;
	}
	
	public int getLastIndex() {
		
		return lastIndex;
	}
}
