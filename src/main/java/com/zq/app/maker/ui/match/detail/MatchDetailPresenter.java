/*
 * Declares an empty match detail presenter type with no members.
 */
package com.zq.app.maker.ui.match.detail;

public class MatchDetailPresenter {
}
