package app.task

/**
 * A task's type. TaskTypeSwitchMap maps the first three ordinals to the case labels 1, 2 and 3;
 * no file names the constants, so they are named by those labels.
 */
enum class TaskType {
    TYPE_1,
    TYPE_2,
    TYPE_3,
}
