package tr.norlatia.areamessage;

/**
 * Where a word replacer entry was found: whether it stands as a whole word, and its first and last index.
 */
public class AdvancedReplaceSeri {

	private Boolean use;
	private int numberOne;
	private int numberTwo;
	
	public AdvancedReplaceSeri(Boolean use, int numberOne, int numberTwo) {
		
		this.use = use;
		this.numberOne = numberOne;
		this.numberTwo = numberTwo;
	}
	
	public Boolean getUse() {
		
		return use;
	}
	
	public int getNumberOne() {
		
		return numberOne;
	}
	
	public int getNumberTwo() {
		
		return numberTwo;
	}
}
