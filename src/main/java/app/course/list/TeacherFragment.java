package app.course.list;

import app.base.BaseFragment;

/**
 * The teacher's class list (courses with their classes). Its list, loader and screens are not in
 * the build yet; RoleFragment adds it for a teacher account.
 */
public class TeacherFragment extends BaseFragment {
}
