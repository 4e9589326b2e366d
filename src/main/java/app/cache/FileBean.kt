package app.cache

import app.compose.ComposeState
import app.compose.StateFactory
import app.compose.StatePolicies
import java.io.File

data class FileBean(
    val name: String,
    val size: Long,
    val file: File,
    val selected: ComposeState<Boolean> = StateFactory.createState(true, StatePolicies.standard)
){
    /**
     * Same fields in file-first order; selection always starts as true.
     */
    constructor(file: File, name: String, size: Long) : this(name, size, file)
}
