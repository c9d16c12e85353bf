package tr.norlatia.areamessage.Json;

/**
 * Item line writer for 1.9, the same as 1.8.
 */
public class ItemMessage_1_9 extends ItemMessage_1_8 {
}
