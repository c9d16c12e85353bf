package tr.norlatia.areamessage.Json;

/**
 * Item line writer for 1.10, the same as 1.8.
 */
public class c extends a {
}
