package app.common

import app.clean.task.ActivityActionLambda

/** The device guide's storage card: ActivityActionLambda's kind 6, under the name the guide calls it by. */
internal typealias CommonStateAction = ActivityActionLambda
