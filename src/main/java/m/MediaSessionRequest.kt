/*
 * MediaRequest subtype that adds nothing; a null owner makes it its own root.
 */
package m

class MediaSessionRequest(owner: MediaRequest?) : MediaRequest(owner)
