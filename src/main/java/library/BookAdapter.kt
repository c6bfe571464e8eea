/*
 * Feeds a RecyclerView from a fixed list of books. onCreateViewHolder inflates the given layout
 * through data binding and attaches one click listener per holder. onBindViewHolder hands the book
 * at that position to the binding and flushes it at once, so the row shows the new book before it
 * is drawn. Item ids come from each book's bookID.
 */
package library

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BookItemBinding
import com.privanix.model.Book

/**
 * Grid of books; the binding shows each book's title, image and listened count.
 */
class BookAdapter(
    private val context: Context,
    private val layoutId: Int,
    private val books: List<Book>,
    private val onItemClick: (position: Int, view: View) -> Unit
) : RecyclerView.Adapter<BookAdapter.ViewHolder>() {

    class ViewHolder(val binding: BookItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: BookItemBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false)
        val holder = ViewHolder(binding)
        /**
         * The position is read when the click happens, not when the holder is made, so a recycled
         * holder reports the position it holds now.
         */
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition, it) }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setBook(books[position])
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = books.size

    override fun getItemId(position: Int): Long = books[position].bookID.toLong()
}
