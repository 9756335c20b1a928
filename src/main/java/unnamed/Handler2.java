/*
 * Callback contract for attaching and detaching an Attachment, plus an activity query.
 */
package unnamed;

public interface Handler2 {
	void onAttach(Attachment attachment);

	void onDetach(Attachment attachment);

	boolean isActive();
}
