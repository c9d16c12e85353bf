package tr.norlatia.areamessage.Json;

/**
 * Sends a chat line holding an item with a hover text.
 */
public interface ItemMessage {

	void write(String firstPart, String item, String hover, String lastPart);
}
