// Stand-in for aurora-imui messagelist (cn.jiguang.imui, 0.6-0.8 API on the support library; not served):
// the user a message list shows.
package cn.jiguang.imui.commons.models;

public interface IUser {
    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
