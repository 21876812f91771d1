package app.attendance.statistics.ui;

/**
 * 标记。将编译器生成的构造函数和普通构造函数区分
 */
public class SyntheticConstructorTag {
}
