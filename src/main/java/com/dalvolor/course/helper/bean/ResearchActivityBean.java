/*
 * Holds one research activity as read from the server and is Serializable so it can be stored or
 * passed between screens. Equality and hashing use only the id, so two copies with different
 * titles or counts count as the same entry.
 */
package com.dalvolor.course.helper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A research activity; equal by id (kept in a local favourites list).
 */
public class ResearchActivityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String start_time;
    private int participants_count;
    private List<String> host;
    private List<String> guest;
    private String cover_path;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getParticipants_count() {
        return participants_count;
    }

    public List<String> getHost() {
        return host;
    }

    public List<String> getGuest() {
        return guest;
    }

    public String getCover_path() {
        return cover_path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResearchActivityBean)) {
            return false;
        }
        String otherId = ((ResearchActivityBean) o).id;
        // Two beans with null ids are equal, and a null id never equals a non-null one.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and equal ids give equal hashes.
        return id == null ? 0 : id.hashCode();
    }
}
