package tr.norlatia.areamessage.Json;

/**
 * Item line writer for 1.12, the same as 1.8.
 */
public class e extends a {
}
