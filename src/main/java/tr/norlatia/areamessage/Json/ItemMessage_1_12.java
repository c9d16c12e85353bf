package tr.norlatia.areamessage.Json;

/**
 * Item line writer for 1.12, the same as 1.8.
 */
public class ItemMessage_1_12 extends ItemMessage_1_8 {
}
