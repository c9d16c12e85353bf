package tr.norlatia.areamessage.Json;

/**
 * Item line writer for 1.10, the same as 1.8.
 */
public class ItemMessage_1_10 extends ItemMessage_1_8 {
}
