/*
 * Declares no methods, so implementing it adds no obligations.
 */
package my.gov.norlenix.service.lib.views;

public interface OnCutCopyPasteListener
{
}
