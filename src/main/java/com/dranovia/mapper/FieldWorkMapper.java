/*
 * MyBatis-Plus mapper for field work rows. Beyond the inherited CRUD, it queries a company's work
 * in one field over a time range, its progress, and the worked area of a field in a range. The
 * time bounds are passed as strings.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.bean.entity.FieldWorkEntity;
import com.dranovia.bean.vo.FieldWorkProgressVo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FieldWorkMapper extends BaseMapper<FieldWorkEntity> {

    List<FieldWorkEntity> queryListByFieldIdAndTime(@Param("companyId") Integer companyId, @Param("fieldId") String fieldId, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

    List<FieldWorkProgressVo> queryWorkProgress(@Param("companyId") Integer companyId);

    BigDecimal queryWorkAreaByFieldId(@Param("companyId") Integer companyId, @Param("fieldId") String fieldId, @Param("beginTime") String beginTime, @Param("endTime") String endTime);
}
