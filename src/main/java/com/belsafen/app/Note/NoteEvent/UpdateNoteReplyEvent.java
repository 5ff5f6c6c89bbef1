package com.belsafen.app.Note.NoteEvent;

import com.belsafen.app.Home.Event.UpdateNewCommonEvent;

/**
 * Posted after a reply to a diary comment. Same content as the article one; a subtype of it, so
 * the diary page (subscribed to this type) does not get article replies.
 */
public class UpdateNoteReplyEvent extends UpdateNewCommonEvent {
}
