package com.elnoren.mobile.group;

/**
 * The user's rights on a topic: in its group (groupAuth) and on the topic itself (operationAuth).
 */
public class UserAuth {
    private GroupAuth groupAuth;
    private OperationAuth operationAuth;
    private ReplyAuth replyAuth;

    public ReplyAuth getReplyAuth() {
        return replyAuth;
    }

    public void setReplyAuth(ReplyAuth replyAuth) {
        this.replyAuth = replyAuth;
    }

    public GroupAuth getGroupAuth() {
        return groupAuth;
    }

    public void setGroupAuth(GroupAuth groupAuth) {
        this.groupAuth = groupAuth;
    }

    public OperationAuth getOperationAuth() {
        return operationAuth;
    }

    public void setOperationAuth(OperationAuth operationAuth) {
        this.operationAuth = operationAuth;
    }
}
