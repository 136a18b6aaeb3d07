/*
 * Shows a list of images in a RecyclerView and tracks one selected row by index. A tap on a row
 * other than the selected one stores its position, redraws every row and appends the tapped item
 * to a process-wide list that all instances of this adapter share. getSelectedAnswer reads the
 * stored index back as an item.
 */
package vn.bridelor.truyencuoi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import vn.bridelor.truyencuoi.R
import vn.bridelor.truyencuoi.model.FeatureImagesModel
import vn.bridelor.truyencuoi.utils.ImageLoader

class AdapterRCV_Feature_Img(private val answers: List<FeatureImagesModel>) : RecyclerView.Adapter<AdapterRCV_Feature_Img.AnswerViewHolder>() {

    var isSelected = false
    /**
     * -1 means nothing is selected; only the click handler in the holder changes it.
     */
    var selectedAnswerIndex = -1
        private set
    val selectedQuestionsAndAnswers: MutableList<Pair<Int, Int>> = ArrayList()

    /**
     * Returns null for -1 or any index at or past the list end, e.g. index 3 with three answers.
     */
    fun getSelectedAnswer(): FeatureImagesModel? {
        return if (selectedAnswerIndex != -1 && selectedAnswerIndex < answers.size) {
            answers[selectedAnswerIndex]
        } else null
    }

    /**
     * One list for the whole process, shared by every adapter instance; nothing in this adapter
     * removes entries, so it grows by one on each new selection.
     */
    object SelectedAnswersManager {
        val selectedAnswers: MutableList<Pair<FeatureImagesModel, FeatureImagesModel>> = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_user, parent, false)
        return AnswerViewHolder(view)
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(answers[position])
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    inner class AnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(answer: FeatureImagesModel) {
            val fullPath = answer.fullPath
            val imgPhoto = itemView.findViewById<ImageView>(R.id.imgPhoto)
            ImageLoader.load(fullPath, imgPhoto)
            // The listener reads adapterPosition when tapped, not the position this row was bound
            // at, so it stays right after items move.
            itemView.setOnClickListener {
                // Clicking the already selected item changes nothing
                val newSelectedAnswerIndex: Int? =
                        if (adapterPosition != selectedAnswerIndex) adapterPosition else null
                if (newSelectedAnswerIndex != null) {
                    selectedAnswerIndex = newSelectedAnswerIndex
                    // Rebinds every row, which reloads every image and sets the listener again.
                    notifyDataSetChanged()
                    // Both halves of the pair hold the same selected item.
                    val selectedPair = Pair(answers[selectedAnswerIndex], answers[selectedAnswerIndex])
                    SelectedAnswersManager.selectedAnswers.add(selectedPair)
                }
            }
        }
    }
}
