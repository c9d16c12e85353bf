package tr.norlatia.areamessage.Json;

/**
 * Item line writer for 1.9, the same as 1.8.
 */
public class b extends a {
}
